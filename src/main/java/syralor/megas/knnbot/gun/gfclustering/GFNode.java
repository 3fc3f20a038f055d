package syralor.megas.knnbot.gun.gfclustering;

/**
 * Node representing a guess factor
 */
public class GFNode {
	
	private double m_guessFactor;
	private double m_weight;
	private GFNode m_lesserNode;
	private GFNode m_greaterNode;
	
	// Constructor
	public GFNode(double guessFactor, double weight) {
		m_guessFactor = guessFactor;
		m_weight = weight;
		m_lesserNode = null;
		m_greaterNode = null;
	}
	
	// Set the lesser node of this node
	public void setLesserNode(GFNode lesserNode) {
		m_lesserNode = lesserNode;
	}
	// Set the greater node of this node
	public void setGreaterNode(GFNode greaterNode) {
		m_greaterNode = greaterNode;
	}
	// Getters
	public GFNode getLesserNode() {
		return m_lesserNode;
	}
	public GFNode getGreaterNode() {
		return m_greaterNode;
	}
	public double getGuessFactor() {
		return m_guessFactor;
	}
	public double getWeight() {
		return m_weight;
	}
	
	/**
	 * Lower means more crowded. An interior node uses the mean gap to both neighbours divided by
	 * its weight, so gaps 0.1 and 0.3 with weight 2 give 0.1. End nodes use their one gap
	 * unweighted, and a lone node gives 0.
	 */
	public double getPopularity() {
		if(m_lesserNode == null) {
			if(m_greaterNode == null) return 0.0;
			else return distanceTo(m_greaterNode);
		} else if(m_greaterNode == null) {
			if(m_lesserNode == null) return 0.0;
			else return distanceTo(m_lesserNode);
		} else {
			return (distanceTo(m_lesserNode) + distanceTo(m_greaterNode)) / (2.0 * m_weight);
		}
	}
	
	// Find the distance from this guess factor to another
	public double distanceTo(GFNode node) {
		return Math.abs(node.getGuessFactor() - m_guessFactor);
	}
	
	// String representation of a node - just the guess factor
	public String toString() {
		return m_guessFactor + "";
	}

}
