/*
 * Runs KnnBot against sample.Crazy for three rounds on an 800 by 600 field and watches every turn
 * through a battle listener. The listener gathers KnnBot's printed output and, while both robots
 * live, counts turns, wall hits and turns without movement; the asserts read these counts and the
 * final results.
 */
package syralor.megas.knnbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import robocode.BattleResults;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.IRobotSnapshot;
import robocode.control.snapshot.RobotState;

// KnnBot in a real Robocode battle against a moving sample robot, as Robocode starts it
public class KnnBotBattleTest {
	private static final int ROUNDS = 3;

	private final StringBuilder m_output = new StringBuilder();
	private int m_turns = 0;
	private int m_standingTurns = 0;
	private int m_wallHits = 0;
	/**
	 * Minus one lies off the field, so the first counted turn never counts as standing.
	 */
	private double m_lastX = -1;
	private double m_lastY = -1;
	private BattleResults m_results;

	@Test
	public void knnBotFiresHitsReportsAndOrbitsClearOfTheWalls() {
		RobocodeEngine engine = new RobocodeEngine(new File(System.getProperty("robocode.home")));
		engine.addBattleListener(new BattleAdaptor() {
			public void onTurnEnded(TurnEndedEvent e) {
				IRobotSnapshot knnBot = e.getTurnSnapshot().getRobots()[0];
				IRobotSnapshot crazy = e.getTurnSnapshot().getRobots()[1];
				m_output.append(knnBot.getOutputStreamSnapshot());
				// Output is kept before this check, so lines printed in a turn where a robot died
				// are still seen.
				if (knnBot.getState() == RobotState.DEAD || crazy.getState() == RobotState.DEAD)
					return;
				if (knnBot.getState() == RobotState.HIT_WALL)
					m_wallHits++;
				m_turns++;
				if (knnBot.getX() == m_lastX && knnBot.getY() == m_lastY)
					m_standingTurns++;
				m_lastX = knnBot.getX();
				m_lastY = knnBot.getY();
			}

			public void onBattleCompleted(BattleCompletedEvent e) {
				// Indexed results follow the robot order of the selection string, so entry 0 is
				// KnnBot.
				m_results = e.getIndexedResults()[0];
			}
		});
		// Passing true waits for the battle to end, so m_results is set before the asserts run.
		engine.runBattle(new BattleSpecification(ROUNDS, new BattlefieldSpecification(800, 600),
				engine.getLocalRepository("syralor.megas.knnbot.KnnBot*,sample.Crazy")), true);
		engine.close();

		assertTrue("KnnBot did no bullet damage", m_results.getBulletDamage() > 0);
		String output = m_output.toString();
		for (String line : new String[] { "Fired ", "Round hit ratio: ", "Total hit ratio: " })
			assertTrue(line + " missing", output.contains(line));
		assertEquals("turns KnnBot hit a wall", 0, m_wallHits);
		// Integer division: over 600 turns, at most 29 standing turns pass.
		assertTrue(m_standingTurns + " of " + m_turns + " turns standing", m_standingTurns < m_turns / 20);
	}
}
