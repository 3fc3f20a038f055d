/*
 * Checks GFClusterer.getCluster on plain and weighted guess factors: the result is the mean of the
 * closest-packed group, heavier weights pull it to their group, and shuffled input gives the same
 * answer.
 */
package syralor.megas.knnbot.gun.gfclustering;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import syralor.megas.knnbot.util.graphics.GraphicsBuffer;

public class GFClustererTest {
	@Test
	public void clusterIsTheMeanOfTheDensestGroupWhateverTheOrder() {
		GraphicsBuffer.init();
		assertEquals((0.1 + 0.11 + 0.12 + 0.14) / 4,
				GFClusterer.getCluster(new double[] { 0.8, -0.5, 0.1, 0.12, 0.14, 0.11, -0.9 }), 1e-9);

		// each weight stays with its guess factor through the sort
		assertEquals(0.5, GFClusterer.getCluster(new double[] { 0.5, -0.5, 0.55, -0.45, 0.45, -0.55, 0.0 },
				new double[] { 1.0, 0.01, 1.0, 0.01, 1.0, 0.01, 0.5 }), 1e-9);
		assertEquals(0.5, GFClusterer.getCluster(new double[] { -0.55, -0.5, -0.45, 0.0, 0.45, 0.5, 0.55 },
				new double[] { 0.01, 0.01, 0.01, 0.5, 1.0, 1.0, 1.0 }), 1e-9);

		// Empty input gives exactly 0.
		assertEquals(0, GFClusterer.getCluster(new double[0], new double[0]), 0);
	}
}
