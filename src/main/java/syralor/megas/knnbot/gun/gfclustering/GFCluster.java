/*
 * Holds a group of guess-factor nodes and scores it: calculatePopularity rewards closely spaced
 * and larger groups, and averageGF gives the group's mean guess factor.
 */
package syralor.megas.knnbot.gun.gfclustering;

import java.util.ArrayList;

/**
 * A cluster of GF Nodes
 */
public class GFCluster {
	
	private ArrayList<GFNode> m_clusterNodes;
	
	// Constructor
	public GFCluster() {
		m_clusterNodes = new ArrayList<GFNode>();
	}
	
	public void addNode(GFNode node) {
		m_clusterNodes.add(node);
	}
	
	public GFNode getNode(int index) {
		return m_clusterNodes.get(index);
	}
	
	public int nodeCount() {
		return m_clusterNodes.size();
	}
	
	public double calculatePopularity() {
		double popularitySum = 0;
		for(GFNode node: m_clusterNodes) {
			double distance = node.getPopularity();
			// Popularity is a distance to neighbours, so smaller gaps add more, and a popularity
			// of 0 makes the sum positive infinity.
			popularitySum+=1/distance;
		}
		// Integer division, so 2 nodes add 0 and 5 nodes add 1.
		popularitySum += (m_clusterNodes.size() / 3);
		return popularitySum;
	}
	
	public double averageGF() {
		double sum = 0;
		for(GFNode node: m_clusterNodes) {
			sum += node.getGuessFactor();
		}
		// An empty cluster gives 0/0, which is NaN.
		return sum / m_clusterNodes.size();
	}
	
	public String toString() {
		String s = "[";
		for(GFNode node: m_clusterNodes) {
			s+=node;
			if(m_clusterNodes.indexOf(node) < m_clusterNodes.size() - 1) {
				s+=", ";
			}
		}
		s+="]";
		return s;
	}

}
