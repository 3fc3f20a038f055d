package syralor.megas.knnbot.movement;

import robocode.AdvancedRobot;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.Rules;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

public class MovementManager {
	private AdvancedRobot m_robot;

	private static final double PREFERRED_DISTANCE = 400;
	private static final double MAX_DISTANCE_ANGLE = 0.5;
	private static final double WALL_STICK = 160;
	private static final double WALL_SMOOTHING_STEP = 0.05;
	private static final double DRIVE_DISTANCE = 100;
	private static final double SHARP_TURN = 0.5;
	private static final double SHARP_TURN_VELOCITY = 4;
	private static final double ENERGY_TOLERANCE = 0.001;

	// 1 orbits clockwise around the enemy, -1 counter-clockwise
	private int m_orbitDirection = 1;
	private boolean m_enemyLeads = false;

	private double m_enemyAbsoluteBearing = 0;
	private double m_enemyDistance = PREFERRED_DISTANCE;
	private double m_enemyEnergy = 100;

	public MovementManager(AdvancedRobot robot) {
		m_robot = robot;
	}

	public void onScannedRobot(ScannedRobotEvent e) {
		m_enemyAbsoluteBearing = m_robot.getHeadingRadians() + e.getBearingRadians();
		m_enemyDistance = e.getDistance();

		// an energy drop of a bullet's power means the enemy has fired
		double energyDrop = m_enemyEnergy - e.getEnergy();
		if (energyDrop > Rules.MIN_BULLET_POWER - ENERGY_TOLERANCE
				&& energyDrop < Rules.MAX_BULLET_POWER + ENERGY_TOLERANCE && m_enemyLeads) {
			m_orbitDirection = -m_orbitDirection;
		}
		m_enemyEnergy = e.getEnergy();
	}

	public void move() {
		// perpendicular to the enemy, angled toward it when too far and away when too close
		double distanceAngle = Math.max(-MAX_DISTANCE_ANGLE, Math.min(MAX_DISTANCE_ANGLE,
				(m_enemyDistance - PREFERRED_DISTANCE) / PREFERRED_DISTANCE));
		double heading = m_enemyAbsoluteBearing - m_orbitDirection * (Math.PI / 2 - distanceAngle);

		// wall smoothing: turn step by step until the stretch ahead is inside the bounds
		while (!MoveState.BOUNDS.contains(m_robot.getX() + Math.sin(heading) * WALL_STICK,
				m_robot.getY() + Math.cos(heading) * WALL_STICK)) {
			heading += m_orbitDirection * WALL_SMOOTHING_STEP;
		}

		double turn = Utils.normalRelativeAngle(heading - m_robot.getHeadingRadians());
		double distance = DRIVE_DISTANCE;
		if (Math.abs(turn) > Math.PI / 2) {
			// backwards needs less turning
			turn = Utils.normalRelativeAngle(turn + Math.PI);
			distance = -distance;
		}
		// slow down in sharp turns so that the robot turns in time
		m_robot.setMaxVelocity(Math.abs(turn) > SHARP_TURN ? SHARP_TURN_VELOCITY : Rules.MAX_VELOCITY);
		m_robot.setTurnRightRadians(turn);
		m_robot.setAhead(distance);
	}

	// the enemy leads us when its bullet's heading lay ahead of the bearing from it to us, in our orbit direction
	private void readEnemyAim(double bulletHeading) {
		double offset = Utils.normalRelativeAngle(bulletHeading - (m_enemyAbsoluteBearing + Math.PI));
		m_enemyLeads = offset * m_orbitDirection > 0;
	}

	public void onHitByBullet(HitByBulletEvent e) {
		readEnemyAim(e.getHeadingRadians());
		m_orbitDirection = -m_orbitDirection;
		m_enemyEnergy += Rules.getBulletHitBonus(e.getPower());
	}

	public void onBulletHitBullet(BulletHitBulletEvent e) {
		readEnemyAim(e.getHitBullet().getHeadingRadians());
	}

	public void onBulletHit(BulletHitEvent e) {
		m_enemyEnergy = e.getEnergy();
	}

	public void onHitRobot(HitRobotEvent e) {
		m_orbitDirection = -m_orbitDirection;
		m_enemyEnergy -= Rules.ROBOT_HIT_DAMAGE;
	}
}
