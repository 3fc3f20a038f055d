package syralor.megas.knnbot.movement;

import static org.junit.Assert.assertEquals;

import java.awt.geom.Rectangle2D;

import org.junit.Test;

import robocode.Bullet;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.ScannedRobotEvent;
import syralor.megas.knnbot.TestRobot;

// The enemy stands east of us: we drive ahead while orbiting clockwise, backwards while orbiting counter-clockwise
public class MovementManagerTest {
	private static final double STRAIGHT_AT_US = 270; // the bearing from the enemy to us
	private static final double AHEAD_CLOCKWISE = 280;
	private static final double AHEAD_COUNTER_CLOCKWISE = 260;

	private TestRobot m_robot = new TestRobot();
	private MovementManager m_movement = new MovementManager(m_robot);

	private void scan(double enemyEnergy) {
		m_movement.onScannedRobot(new ScannedRobotEvent("enemy", enemyEnergy, Math.PI / 2, 400, 0, 0));
	}

	private Bullet enemyBullet(double heading, double power) {
		return new Bullet(Math.toRadians(heading), 400, 300, power, "enemy", "KnnBot", true, 1);
	}

	private void assertOrbit(int direction) {
		m_movement.move();
		assertEquals(direction, Math.signum(m_robot.m_ahead), 0);
	}

	@Test
	public void shotsReverseTheOrbitOnlyWhenTheEnemyLeads() {
		MoveState.BOUNDS = new Rectangle2D.Double(18, 18, 764, 564);
		scan(100);
		assertOrbit(1);

		// a bullet aimed straight at us: its next shot keeps the orbit
		m_movement.onBulletHitBullet(new BulletHitBulletEvent(null, enemyBullet(STRAIGHT_AT_US, 2)));
		// A drop from 100 to 98 is a shot, but aimed straight at us it does not lead.
		scan(98);
		assertOrbit(1);

		// a led bullet: only an energy drop of 0.1 to 3.0 is a shot, and it reverses the orbit
		m_movement.onBulletHitBullet(new BulletHitBulletEvent(null, enemyBullet(AHEAD_CLOCKWISE, 2)));
		// 98 to 98 drops nothing, to 94 drops 4 and to 93.95 only 0.05, both out of range; 93.85
		// drops 0.1.
		scan(98);
		scan(94);
		scan(93.95);
		assertOrbit(1);
		scan(93.85);
		assertOrbit(-1);

		// our hit takes energy from the enemy without a shot
		m_movement.onBulletHit(new BulletHitEvent("enemy", 91.85, null));
		scan(91.85);
		assertOrbit(-1);

		// a hit reverses at once; the enemy's bonus is tracked, so a shot fired meanwhile is still seen
		m_movement.onHitByBullet(new HitByBulletEvent(0, enemyBullet(AHEAD_COUNTER_CLOCKWISE, 1)));
		assertOrbit(1);
		// Hitting us gives the enemy 3 * power = 3, so 94.85 is expected and 93.85 is a drop of 1.
		scan(91.85 + 3 - 1);
		assertOrbit(-1);

		// ramming reverses and its damage is no shot
		m_movement.onHitRobot(new HitRobotEvent("enemy", 0, 93.25, false));
		// Ramming takes 0.6 from each robot, which the event's 93.25 already shows.
		scan(93.85 - 0.6);
		assertOrbit(1);
	}
}
