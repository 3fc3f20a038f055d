/*
 * Drives the robot: run sets up shared battlefield bounds, colors and the gun and movement
 * managers, then loops sweeping the radar, moving and executing. Each scan locks the radar, gives
 * the event to movement before the gun, and moves again. Other battle events go to movement, and
 * static counters tally shots and misses per round and across rounds.
 */
package syralor.megas.knnbot;

import syralor.megas.knnbot.gun.GunManager;
import syralor.megas.knnbot.movement.MoveState;
import syralor.megas.knnbot.movement.MovementManager;
import syralor.megas.knnbot.util.Console;
import syralor.megas.knnbot.util.graphics.GraphicsBuffer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import robocode.AdvancedRobot;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.RoundEndedEvent;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

public class KnnBot extends AdvancedRobot {
	/**
	 * Per-round counts: GunManager raises the fired count, and onRoundEnded adds both to the
	 * totals and then zeroes them.
	 */
	public static int s_bulletMissedCount = 0;
	public static int s_bulletFiredCount = 0;

	public static int s_totalBulletMissedCount = 0;
	public static int s_totalBulletFiredCount = 0;

	private GunManager m_gunManager;
	private MovementManager m_chalkMovement;

	public static Rectangle2D.Double BATTLEFIELD_BOUNDS;
	/**
	 * Counts scan events, not game turns, and is never reset here, so LogEntry ages carry across
	 * rounds.
	 */
	public static int TICK_COUNT;

	public void run() {
		GraphicsBuffer.init();

		// Static bounds survive between rounds, so the null checks build them only once. The
		// 18-pixel inset keeps a robot's centre where its 36-pixel body still fits inside the
		// walls.
		if (MoveState.BOUNDS == null) {
			MoveState.BOUNDS = new Rectangle2D.Double(18, 18,
					getBattleFieldWidth() - 36, getBattleFieldHeight() - 36);
						
		}

		if (BATTLEFIELD_BOUNDS == null) {
			BATTLEFIELD_BOUNDS = new Rectangle2D.Double(18, 18,
					getBattleFieldWidth() - 36, getBattleFieldHeight() - 36);			
		}		
		

		setColors(new Color(12, 15, 173), new Color(0, 4, 255), new Color(12,15,173));
		setBulletColor(new Color(160, 160, 250));

		m_gunManager = new GunManager(this);
		m_chalkMovement = new MovementManager(this);

		// Decoupling the gun from the body and the radar from the gun lets GunManager aim and the
		// radar lock without one turn dragging the other.
		setAdjustRadarForGunTurn(true);
		setAdjustGunForRobotTurn(true);

		
		for (;;) {
			turnRadarRightRadians(Double.POSITIVE_INFINITY);
			scan();

			m_chalkMovement.move();

			execute();
		}
	}

	/**
	 * Turns the radar from its heading to the enemy's absolute bearing, normalized to [-π, π] and
	 * scaled by 1.9 so it overshoots and the enemy stays inside the sweep. An enemy 0.1 rad right
	 * of the radar gives a 0.19 rad turn.
	 */
	private void lockRadar(double bearing) {
		double radarTurn =
				getHeadingRadians() + bearing
						- getRadarHeadingRadians();

		setTurnRadarRightRadians(1.9 * Utils.normalRelativeAngle(radarTurn));
	}

	public void onScannedRobot(ScannedRobotEvent e) {
		TICK_COUNT++;
		
		lockRadar(e.getBearingRadians());

		// Movement sees each scan before the gun does.
		m_chalkMovement.onScannedRobot(e);
		m_gunManager.scannedRobot(e);

		m_chalkMovement.move();
		
	}

	public void onPaint(Graphics2D g2d) {
		GraphicsBuffer.paint(g2d);
	}

	public void onBulletMissed(BulletMissedEvent bme) {
		s_bulletMissedCount++;
	}

	public void onBulletHitBullet(BulletHitBulletEvent bme) {
		// A bullet stopped by another bullet counts as a miss in the hit ratio.
		s_bulletMissedCount++;
		
		m_chalkMovement.onBulletHitBullet(bme);
	}

	public void onHitByBullet(HitByBulletEvent e) {
		m_chalkMovement.onHitByBullet(e);
	}
	
	public void onBulletHit(BulletHitEvent e) {
		m_chalkMovement.onBulletHit(e);
	}
	
	public void onHitRobot(HitRobotEvent e) {
		m_chalkMovement.onHitRobot(e);		
	}

	public void onRoundEnded(RoundEndedEvent bee) {
		s_totalBulletFiredCount += s_bulletFiredCount;
		s_totalBulletMissedCount += s_bulletMissedCount;

		Console.println("Fired " + s_bulletFiredCount + " and missed "
				+ s_bulletMissedCount);
		// The hit ratio is (fired - missed) / fired, so 20 fired with 15 missed gives 0.25.
		Console.println("Round hit ratio: "
				+ (double) (s_bulletFiredCount - s_bulletMissedCount)
				/ s_bulletFiredCount);
		Console
				.println("Total hit ratio: "
						+ (double) (s_totalBulletFiredCount - s_totalBulletMissedCount)
						/ s_totalBulletFiredCount);

		s_bulletFiredCount = 0;
		s_bulletMissedCount = 0;
	}
}
