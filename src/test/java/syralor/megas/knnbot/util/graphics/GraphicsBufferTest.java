/*
 * Checks that what GunManager.scannedRobot and GFClusterer.getCluster hand to GraphicsBuffer is
 * drawn just once: the first paint leaves pixels on a blank image, and a second paint draws
 * nothing.
 */
package syralor.megas.knnbot.util.graphics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

import robocode.ScannedRobotEvent;
import syralor.megas.knnbot.KnnBot;
import syralor.megas.knnbot.TestRobot;
import syralor.megas.knnbot.gun.GunManager;
import syralor.megas.knnbot.gun.gfclustering.GFClusterer;

public class GraphicsBufferTest {
	private static boolean paintsAnything() {
		// TYPE_INT_ARGB starts every pixel at 0, fully transparent, so any nonzero pixel means
		// something was drawn.
		BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB);
		GraphicsBuffer.paint(image.createGraphics());
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) != 0)
					return true;
		return false;
	}

	@Test
	public void whatTheGunHandsOnIsPaintedOnce() {
		GraphicsBuffer.init();
		KnnBot.BATTLEFIELD_BOUNDS = new Rectangle2D.Double(18, 18, 764, 564);
		new GunManager(new TestRobot()).scannedRobot(new ScannedRobotEvent("enemy", 100, 1, 200, 0, 8));
		GFClusterer.getCluster(new double[] { 0.1, 0.2, 0.6 });

		assertTrue(paintsAnything());
		assertFalse(paintsAnything());
	}
}
