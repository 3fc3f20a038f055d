package syralor.megas.knnbot.gun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.geom.Rectangle2D;

import org.junit.Test;

import robocode.Bullet;
import robocode.ScannedRobotEvent;
import syralor.megas.knnbot.KnnBot;
import syralor.megas.knnbot.TestRobot;
import syralor.megas.knnbot.util.RobotUtils;
import syralor.megas.knnbot.util.Vector;

public class EnvironmentFactorWaveTest {
	private static final Vector FIRER = new Vector(400, 300);

	// a wave fired north at an enemy 200 away, which then moves 10 degrees clockwise around the firer
	private double guessFactor(int orbitDirection) {
		KnnBot.TICK_COUNT = 0;
		// Power 2 makes the bullet speed 20 - 3 * 2 = 14; the wave covers 70 of the 200 by tick 5
		// and 196 by tick 14.
		Bullet bullet = new Bullet(0, 400, 300, 2, "KnnBot", null, true, 1);
		EnvironmentFactorWave wave = new EnvironmentFactorWave(FIRER, bullet, new Vector(400, 500), null,
				orbitDirection);
		Vector moved = FIRER.add(Vector.normalVector(10).scalarMultiply(200));

		KnnBot.TICK_COUNT = 5;
		wave.logIntersects(moved);
		assertFalse(wave.hasLogged());
		KnnBot.TICK_COUNT = 14;
		wave.logIntersects(moved);
		return wave.getGuessFactor();
	}

	@Test
	public void guessFactorIsTheAngleMovedOverTheMaximumEscapeAngle() {
		double expected = 10 / RobotUtils.theoreticalMaxEscapeAngle(14);
		assertEquals(expected, guessFactor(1), 1e-9);
		assertEquals(-expected, guessFactor(-1), 1e-9);
	}

	@Test
	public void wallDistanceIsMeasuredInTheOrbitDirection() {
		// the enemy 300 east of a robot low in the field leaves it below the bottom wall, soon when it orbits
		// clockwise (southward), late the other way round
		KnnBot.BATTLEFIELD_BOUNDS = new Rectangle2D.Double(18, 18, 764, 564);
		TestRobot robot = new TestRobot();
		robot.m_y = 200;
		ScannedRobotEvent enemy = new ScannedRobotEvent("enemy", 100, Math.PI / 2, 300, 0, 0);
		// 182 is the robot's 200 less the wall at 18; on the 300 circle round the enemy that depth
		// lies about 127.4 degrees from north, so 37.4 degrees from the robot one way round and
		// 217.4 the other.
		double belowWall = Math.toDegrees(Math.acos(-182.0 / 300));
		assertEquals(belowWall - 90, Math.toDegrees(RobotUtils.radiansToWall(robot, enemy, 1)), 1);
		assertEquals(90 + belowWall, Math.toDegrees(RobotUtils.radiansToWall(robot, enemy, -1)), 1);
	}
}
