/*
 * Stores one observed guess factor with the environment it came from, stamped with
 * KnnBot.TICK_COUNT. Age counts scan events since creation, and because that counter is never
 * reset here, it keeps growing across rounds.
 */
package syralor.megas.knnbot.gun;

import syralor.megas.knnbot.KnnBot;
import syralor.megas.knnbot.util.EnemyEnvironment;

public class LogEntry {
	private EnemyEnvironment m_enemyEnvironment;
	private double m_guessFactor;

	private double m_creationTime;

	public LogEntry(EnemyEnvironment enemyEnvironment, double guessFactor) {
		m_enemyEnvironment = enemyEnvironment;
		m_guessFactor = guessFactor;

		m_creationTime = KnnBot.TICK_COUNT;
	}

	public EnemyEnvironment getEnemyEnvironment() {
		return m_enemyEnvironment;
	}

	public double getGuessFactor() {
		return m_guessFactor;
	}

	public double getAge() {
		return KnnBot.TICK_COUNT - m_creationTime;
	}
}
