package syralor.megas.knnbot.gun;

import static org.junit.Assert.assertEquals;

import java.awt.geom.Rectangle2D;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;

import robocode.ScannedRobotEvent;
import syralor.megas.knnbot.KnnBot;
import syralor.megas.knnbot.TestRobot;
import syralor.megas.knnbot.util.EnemyEnvironment;
import syralor.megas.knnbot.util.RobotUtils;
import syralor.megas.knnbot.util.graphics.GraphicsBuffer;

public class GunManagerTest {
	@Test
	@SuppressWarnings("unchecked")
	public void newerLogEntriesWeighMore() throws Exception {
		// a gun about to cool, with a still enemy 200 straight ahead: the gun turns by the guess factor found
		final double[] gunTurn = new double[1];
		TestRobot robot = new TestRobot() {
			public double getGunHeat() {
				return 0.2;
			}

			public void setTurnGunRight(double degrees) {
				gunTurn[0] = degrees;
			}
		};
		KnnBot.BATTLEFIELD_BOUNDS = new Rectangle2D.Double(18, 18, 764, 564);
		GraphicsBuffer.init();
		ScannedRobotEvent enemy = new ScannedRobotEvent("enemy", 100, 0, 200, 0, 0);
		EnemyEnvironment environment = RobotUtils.getEnemyRobotEnvironment(robot, enemy, 0, 0);

		// the same situation, logged with guess factors near -0.5 at tick 0 and with their mirror near +0.5 at tick 2900
		Field logField = GunManager.class.getDeclaredField("m_gfLog");
		logField.setAccessible(true);
		// The log is a private static field, read with no instance and shared by every GunManager.
		ArrayList<LogEntry> log = (ArrayList<LogEntry>) logField.get(null);
		log.clear();
		// Each side holds three close guess factors, so only their age can tell them apart.
		KnnBot.TICK_COUNT = 0;
		for (double gf : new double[] { -0.55, -0.5, -0.45, 0.0 })
			log.add(new LogEntry(environment, gf));
		KnnBot.TICK_COUNT = 2900;
		for (double gf : new double[] { 0.45, 0.5, 0.55 })
			log.add(new LogEntry(environment, gf));
		// At tick 3000 the first entries are 3000 ticks old and the later ones 100.
		KnnBot.TICK_COUNT = 3000;

		new GunManager(robot).scannedRobot(enemy);
		// Cleared again because the static log outlives this test.
		log.clear();
		// both at full energy, the gun's bullet power is 1.5 * (1 + 1)
		assertEquals(RobotUtils.guessFactorToAngle(0.5, 1.5 * (1 + 100.0 / 100), 1), gunTurn[0], 1e-9);
	}
}
