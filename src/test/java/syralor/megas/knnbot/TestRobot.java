package syralor.megas.knnbot;

import robocode.AdvancedRobot;

// A robot outside a battle for unit tests: stands where the test puts it, heading north with a hot gun,
// and keeps how far it is told to drive
public class TestRobot extends AdvancedRobot {
	/**
	 * With x at 400, the default puts the robot at the centre of an 800 by 600 field.
	 */
	public double m_y = 300;
	public double m_ahead;

	public double getX() {
		return 400;
	}

	public double getY() {
		return m_y;
	}

	public double getHeading() {
		return 0;
	}

	public double getHeadingRadians() {
		return 0;
	}

	public double getGunHeading() {
		return 0;
	}

	public double getGunHeadingRadians() {
		return 0;
	}

	public double getGunHeat() {
		return 1;
	}

	public double getEnergy() {
		return 100;
	}

	/**
	 * Only the drive distance is kept; the other setters drop their arguments.
	 */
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
