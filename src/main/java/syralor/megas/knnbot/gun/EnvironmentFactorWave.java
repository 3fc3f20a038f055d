/*
 * A wave fired at the enemy that, once its tracker has logged where the enemy was when the wave
 * arrived, turns that movement into a guess factor measured from the enemy's starting bearing at
 * the firing point.
 */
package syralor.megas.knnbot.gun;

import syralor.megas.knnbot.util.EnemyEnvironment;
import syralor.megas.knnbot.util.RobotUtils;
import syralor.megas.knnbot.util.Vector;

import robocode.Bullet;

public class EnvironmentFactorWave extends EnvironmentTrackerWave {
	private Vector m_startingDisplacement;
	private double m_maxEscapeAngle;
	
	private int m_orbitingDirection;

	public EnvironmentFactorWave(Vector origin, Bullet bullet, Vector enemyPosition,
			EnemyEnvironment startingEnemyEnvironment, int enemyOrbitingDirection) {
		super(origin, bullet, enemyPosition, startingEnemyEnvironment);
		m_startingDisplacement = enemyPosition.subtract(origin);
		m_maxEscapeAngle = RobotUtils.theoreticalMaxEscapeAngle(bullet.getVelocity());
		
		m_orbitingDirection = enemyOrbitingDirection;		
	}
	
	/**
	 * Adds the tracked position change to the starting displacement, takes the angle from the old
	 * displacement to the new one, signs it by orbit direction and divides by the max escape
	 * angle. A 0.3 rad move against a 0.6 rad maximum gives 0.5.
	 */
	public double getGuessFactor() {
		Vector newDisplacement = getPositionChange().add(m_startingDisplacement);
		double bearingOffset = m_startingDisplacement.angleTo(newDisplacement) * m_orbitingDirection;
		return bearingOffset/m_maxEscapeAngle;
	}
	
	

}
