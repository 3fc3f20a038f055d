/*
 * A bullet wave that keeps the enemy environment seen at firing and tracks the enemy's position
 * from firing until the wave first reaches it. Callers pass each scanned position to
 * logIntersects, check hasLogged, and only then read the position change.
 */
package syralor.megas.knnbot.gun;

import syralor.megas.knnbot.util.BulletWave;
import syralor.megas.knnbot.util.Console;
import syralor.megas.knnbot.util.EnemyEnvironment;
import syralor.megas.knnbot.util.PositionTracker;
import syralor.megas.knnbot.util.Vector;

import robocode.Bullet;

public class EnvironmentTrackerWave extends BulletWave {
	private EnemyEnvironment m_startingEnemyEnvironment;
	private PositionTracker m_positionTracker;
		
	private boolean m_hasLogged = false;
	
	public EnvironmentTrackerWave(Vector origin, Bullet bullet, Vector enemyPosition,
			EnemyEnvironment startingEnemyEnvironment) {
		super(origin, bullet);		
		m_positionTracker = new PositionTracker();
		
		m_startingEnemyEnvironment = startingEnemyEnvironment;
		m_positionTracker.setStartingPosition(enemyPosition);
	}
	
	protected Vector getPositionChange() {
		if (!hasLogged()) {
			// Reading before logging only prints a warning; the tracker's value is still returned.
			Console.println("Has not logged yet!");
		}
			
		return m_positionTracker.getPositionChange();
	}
	
	public void logIntersects(Vector enemyPosition) {
		// Only the first intersecting position is stored, and later calls leave the ending
		// position unchanged.
		if (intersects(enemyPosition) & !m_hasLogged) {
			m_positionTracker.setEndingPosition(enemyPosition);
			
			m_hasLogged = true;
		}
	}
	
	public boolean hasLogged() {
		return m_hasLogged;
	}
	
	public EnemyEnvironment getEnemyEnvironment() {
		return m_startingEnemyEnvironment;
	}
}
