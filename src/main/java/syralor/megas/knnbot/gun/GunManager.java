/*
 * Aims and fires the gun using a nearest-neighbour log of guess factors. Each scan drops aged log
 * entries, picks a bullet power, describes the enemy as an EnemyEnvironment, and turns the gun to
 * the direct bearing plus an offset clustered from logged guess factors whose environments are
 * close. Firing adds an EnvironmentFactorWave, and manageWaves then turns waves that have reached
 * the enemy into log entries. The log is static, so all instances and rounds share it, while the
 * waves belong to one instance.
 */
package syralor.megas.knnbot.gun;

import syralor.megas.knnbot.KnnBot;
import syralor.megas.knnbot.gun.gfclustering.GFClusterer;
import syralor.megas.knnbot.util.Console;
import syralor.megas.knnbot.util.EnemyEnvironment;
import syralor.megas.knnbot.util.RobotUtils;
import syralor.megas.knnbot.util.Vector;
import syralor.megas.knnbot.util.graphics.GraphicsBuffer;

import java.awt.geom.Line2D;
import java.util.ArrayList;

import robocode.AdvancedRobot;
import robocode.Bullet;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

public class GunManager {
	private AdvancedRobot m_robot;

	private ArrayList<EnvironmentFactorWave> m_waves = new ArrayList<EnvironmentFactorWave>();

	private static ArrayList<LogEntry> m_gfLog = new ArrayList<LogEntry>();

	private static final double MIN_ENERGY = 0.2;

	private static final double LOG_DIFFERENCE_DIVIDEND = 25;
	private static final double WEIGHT_DIVISOR = 6000;
	/**
	 * Equals WEIGHT_DIVISOR, so after cleanLog every kept entry has a weight between 0 and 1.
	 */
	private static final double LOG_ENTRY_RETIRING_AGE = 6000;

	public GunManager(AdvancedRobot robot) {
		m_robot = robot;
	}

	private void testSystems() {
		EnemyEnvironment previousEnvironment = new EnemyEnvironment(8, -2, 0,
				0.8, 0.2, 1.5);
		EnemyEnvironment currentEnvironment = new EnemyEnvironment(6, 1, 2,
				0.0, .8, .8);

		Console.println("Difference: "
				+ previousEnvironment.difference(currentEnvironment));

		Console.pushStop();
	}

	private void manageWaves(ScannedRobotEvent e) {

		double cap = m_waves.size();
		// Removing a logged wave shifts the later waves down, so i and cap step back to visit the
		// next wave at the same index.
		for (int i = 0; i < cap; i++) {
			EnvironmentFactorWave efw = m_waves.get(i);
			

			// Every wave is tested against the enemy position from this scan.
			efw.logIntersects(RobotUtils.robotPosition(m_robot, e));

			if (efw.hasLogged()) {


				m_gfLog.add(new LogEntry(efw.getEnemyEnvironment(), efw
						.getGuessFactor()));


				m_waves.remove(efw);			
				
				
				
				i--;
				cap--;
			}
		}
	}

	private ArrayList<WeightedGuessFactor> searchLog(EnemyEnvironment environment) {
		ArrayList<WeightedGuessFactor> closestGuessFactors = new ArrayList<WeightedGuessFactor>();

		for (LogEntry le : m_gfLog) {
			EnemyEnvironment logEnvironment = le.getEnemyEnvironment();



			double difference = logEnvironment.difference(environment);
			

			// The distance cutoff shrinks as the log grows: 100 entries allow differences under
			// 2.5, and 400 entries allow under 1.25.
			if (difference < (LOG_DIFFERENCE_DIVIDEND / Math.sqrt(m_gfLog.size()))) {

				// Newer entries weigh more: age 1500 gives (6000 - 1500) / 6000 = 0.75.
				double flippedAge = WEIGHT_DIVISOR - le.getAge();
				closestGuessFactors.add(new WeightedGuessFactor(le
						.getGuessFactor(), flippedAge / WEIGHT_DIVISOR));
			}
		}

		return closestGuessFactors;
	}

	private void cleanLog() {		
		
		for (int i = 0; i < m_gfLog.size(); i++) {
			if (m_gfLog.get(i).getAge() > LOG_ENTRY_RETIRING_AGE) {
				m_gfLog.remove(i);
				i--;
			} 

		}
		
	}

	/**
	 * Copies the matches into parallel guess-factor and weight arrays for GFClusterer, whose
	 * result is returned.
	 */
	private double getAdditionalGuessFactor(EnemyEnvironment e, double bulletPower) {
		ArrayList<WeightedGuessFactor> closestGuessFactors = searchLog(e);

		double[] guessFactors = new double[closestGuessFactors.size()];
		double[] weights = new double[closestGuessFactors.size()];

		for (int i = 0; i < closestGuessFactors.size(); i++) {
			guessFactors[i] = closestGuessFactors.get(i).getGuessFactor();
			weights[i] = closestGuessFactors.get(i).getWeight();
		}

		Console.pushStop();
		double guessFactor = GFClusterer.getCluster(guessFactors, weights);
		Console.popStop();

		return guessFactor;
	}

	private double getAdditionalFiringAngle(EnemyEnvironment e, int enemyOrbitalDirection,
			double bulletPower) {
		double guessFactor = getAdditionalGuessFactor(e, bulletPower);
		return RobotUtils.guessFactorToAngle(guessFactor, bulletPower, enemyOrbitalDirection);
	}

	/**
	 * Power is 1.5 times the sum of both energies divided by 100, capped so that firing leaves 0.2
	 * energy. At 80 and 60 energy that is 2.1, but with only 1.0 energy it becomes 0.8.
	 */
	private double manageBulletPower(ScannedRobotEvent e) {

		double ourEnergyFactor = m_robot.getEnergy() / 100;
		double theirEnergyFactor = e.getEnergy() / 100;


		return Math.min(m_robot.getEnergy() - MIN_ENERGY, 1.5 * (ourEnergyFactor + theirEnergyFactor));
	}

	private int m_lastOrbitalDirection = 1;

	private double m_enemyLastVelocity = 0;
	private double m_lastFiredGuessFactor = 0;

	private double m_targetAdditionalAngle = 0;

	public void scannedRobot(ScannedRobotEvent e) {
		

		cleanLog();

		double bulletPower = manageBulletPower(e);

		int orbitalDirection = RobotUtils.enemyOrbitalDirection(m_robot, e);
		// A zero direction falls back to the last nonzero one, which starts at 1.
		if (orbitalDirection == 0)
			orbitalDirection = m_lastOrbitalDirection;

		EnemyEnvironment environment = RobotUtils.getEnemyRobotEnvironment(
				m_robot, e, m_enemyLastVelocity, m_lastFiredGuessFactor);

		Vector enemyPosition = RobotUtils.robotPosition(m_robot, e);

		// The offset is recomputed only while gun heat is at most 0.3, so it holds steady in the
		// last turns before firing and the gun can settle on it.
		if (m_robot.getGunHeat() <= .3)
			m_targetAdditionalAngle = getAdditionalFiringAngle(environment,
					orbitalDirection, bulletPower);

		// The direct turn, in degrees, from the gun heading to the enemy's absolute bearing; the
		// offset is added to it as degrees too.
		double directAngle = Math.toDegrees(Utils
				.normalRelativeAngle(m_robot.getHeadingRadians()
						+ e.getBearingRadians() - m_robot.getGunHeadingRadians()));

		m_robot.setTurnGunRight(directAngle + m_targetAdditionalAngle);
		
		// Gun heading plus the planned turn gives the absolute aim, and the debug line runs that
		// way for the enemy's distance.
		double absAngle = m_robot.getGunHeading() + directAngle + m_targetAdditionalAngle;
		Vector v = Vector.normalVector(absAngle).scalarMultiply(e.getDistance());
		
		Line2D.Double aimingPath = new Line2D.Double(m_robot.getX(), m_robot.getY(),
				m_robot.getX() + v.getX(), m_robot.getY() + v.getY());
		
		GraphicsBuffer.draw(aimingPath);

		// Fires only once the gun is fully cool and firing keeps energy above 0.2.
		if (m_robot.getGunHeat() == 0 && m_robot.getEnergy() > MIN_ENERGY) {
			KnnBot.s_bulletFiredCount++;

			Console.println("-----------------------");
			Console.println("Log size: " + m_gfLog.size());
			Console.println("Close log size: " + searchLog(environment).size());
			Console.println("" + (directAngle + m_targetAdditionalAngle));

			Bullet b = m_robot.fireBullet(bulletPower);

			// The wave starts at our position, with the enemy's position and environment from this
			// scan, so its guess factor is measured from the moment of firing.
			EnvironmentFactorWave wave = new EnvironmentFactorWave(
					RobotUtils.robotPosition(m_robot), b, enemyPosition,
					environment, orbitalDirection);
			m_waves.add(wave);
			

			// This factor feeds the next environment built by getEnemyRobotEnvironment.
			m_lastFiredGuessFactor = getAdditionalGuessFactor(environment,
					bulletPower);
		}

		manageWaves(e);

		// Stored after use so that the next scan's environment sees this scan's velocity.
		m_enemyLastVelocity = e.getVelocity();
		m_lastOrbitalDirection = orbitalDirection;

	}

}
