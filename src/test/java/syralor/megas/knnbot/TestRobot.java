package syralor.megas.knnbot;

import robocode.AdvancedRobot;

// A robot outside a battle for unit tests: stands where the test puts it and keeps what it is told
public class TestRobot extends AdvancedRobot {
	public double m_x = 400;
	public double m_y = 300;
	public double m_heading = 0;
	public double m_gunHeat = 1;
	public double m_ahead;

	public double getX() {
		return m_x;
	}

	public double getY() {
		return m_y;
	}

	public double getHeading() {
		return m_heading;
	}

	public double getHeadingRadians() {
		return Math.toRadians(m_heading);
	}

	public double getGunHeading() {
		return m_heading;
	}

	public double getGunHeadingRadians() {
		return Math.toRadians(m_heading);
	}

	public double getGunHeat() {
		return m_gunHeat;
	}

	public double getEnergy() {
		return 100;
	}

	public void setAhead(double distance) {
		m_ahead = distance;
	}

	public void setTurnRightRadians(double radians) {
	}

	public void setTurnGunRight(double degrees) {
	}

	public void setMaxVelocity(double velocity) {
	}
}
