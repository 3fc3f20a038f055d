package syralor.megas.knnbot.gun.gfclustering;

import syralor.megas.knnbot.util.Console;
import syralor.megas.knnbot.util.graphics.GraphicsBuffer;
import syralor.megas.knnbot.util.graphics.PaintableString;

import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A clusterer of guess factors
 * @class GFClusterer
 */
public class GFClusterer {
	
	private static final double LINE_LENGTH = 400.0;
	
	// private constructor
	private GFClusterer() { }
	
	/**
	 * Both arrays must have the same length; a shorter weights array throws. Links follow
	 * ascending guess factor, with the first node having no lesser node and the last no greater
	 * one.
	 */
	private static ArrayList<GFNode> createNodes(double[] guessFactors, double[] weights) {
		ArrayList<GFNode> nodes = new ArrayList<GFNode>();
		for(int i = 0; i < guessFactors.length; i++) {
			// create a new node object
			GFNode newNode = new GFNode(guessFactors[i], weights[i]);
			// add to array list
			nodes.add(newNode);
		}
		// Sort the nodes so that each weight stays with its guess factor
		nodes.sort(Comparator.comparingDouble(GFNode::getGuessFactor));
		// Go through and assign the adjacent nodes
		for(int i = 0; i < nodes.size(); i++) {
			if(i > 0) nodes.get(i).setLesserNode(nodes.get(i-1));
			if(i < nodes.size() - 1) nodes.get(i).setGreaterNode(nodes.get(i+1));
		}
		return nodes;
	}
	
	/**
	 * Links neighbours in array order, so guessFactors must already be sorted ascending.
	 */
	private static ArrayList<GFNode> createNodes(double[] guessFactors) {
		ArrayList<GFNode> nodes = new ArrayList<GFNode>();
		for(int i = 0; i < guessFactors.length; i++) {
			// create a new node object
			GFNode newNode = new GFNode(guessFactors[i], 1.0);
			// add to array list
			nodes.add(newNode);
		}
		// Go through and assign the adjacent nodes
		for(int i = 0; i < nodes.size(); i++) {
			if(i > 0) nodes.get(i).setLesserNode(nodes.get(i-1));
			if(i < nodes.size() - 1) nodes.get(i).setGreaterNode(nodes.get(i+1));
		}
		return nodes;
	}
	
	// Return the node in the list with the most popularity
	private static GFNode getMostPopularNode(ArrayList<GFNode> nodes) {
		// A lower popularity value (distance to neighbours) means a more popular node;
		// starting at infinity lets any finite value replace it
		double popularity = Double.POSITIVE_INFINITY;
		GFNode mostPopular = null;
		// Strict < keeps the first of equal values. An empty list returns null, which callers
		// avoid by calling only while nodes remain.
		for(GFNode node : nodes) {
			double nodePopularity = node.getPopularity();
			if(nodePopularity < popularity) {
				mostPopular = node;
				popularity = nodePopularity;
			}
		}
		return mostPopular;
	}
	
	// Calculate the average of an array list of doubles
	private static double averageDouble(ArrayList<Double> doubles) {
		double sum = 0;
		for(double d: doubles) {
			sum += d;
		}
		// An empty list gives NaN, but callers always seed their list with one jump first.
		return sum / doubles.size();
	}
	
	// paint a cluster
	private static void paintCluster(int count, GFCluster cluster) {
		for(int i = 0; i < cluster.nodeCount(); i++) {
			GFNode node = cluster.getNode(i);
			// Maps guess factor -1..1 to x 100..1100, so 0 lands at 600.
			double x = 100.0 + (node.getGuessFactor() + 1) * 500.0;
			double y = 95.0;
			double width = 10.0;
			Ellipse2D.Double ellipse = new Ellipse2D.Double(x, y, width, width);
			GraphicsBuffer.fill(ellipse);
			PaintableString p = new PaintableString(count + "", x, y);
			GraphicsBuffer.displayString(p);
		}
	}
	
	private static void paintRobocodeCluster(int count, GFCluster cluster) {
		for(int i = 0; i < cluster.nodeCount(); i++) {
			GFNode node = cluster.getNode(i);
			// Maps -1..1 onto the 400-pixel line from x 10 to 410, so a guess factor of 0 lands at
			// 210.
			double x = 10.0 + (node.getGuessFactor() + 1) * LINE_LENGTH / 2.0;
			double y = 95.0;
			GraphicsBuffer.draw(new Line2D.Double(10.0, 95.0, 10.0 + LINE_LENGTH, 95.0));
			PaintableString p = new PaintableString(count + "", x, y);
			GraphicsBuffer.displayString(p);
		}
	}
	
	/**
	 * Returns the unweighted mean guess factor of the most popular cluster, or 0 for empty input.
	 */
	public static double getCluster(double[] guessFactors) {
		
		Console.println("Input: " + Arrays.toString(guessFactors));
		// Sorts the caller's array in place. createNodes(double[]) depends on this order for its
		// neighbour links.
		Arrays.sort(guessFactors);
		
		// Neighbour links, and so each node's popularity, are fixed here. Removing nodes later
		// never relinks them or changes any popularity.
		ArrayList<GFNode> gfNodes = createNodes(guessFactors);
		GFCluster mostPopularCluster = null;
		double popularity = 0.0;
		int clusterCounter = 0;
		// Get the most popular node, remove, search for clusters...
		while (gfNodes.size() != 0) {
			// Each pass removes at least its seed node, so there are never more passes than guess
			// factors.
			clusterCounter++;
			// Identify the most popular point
			GFNode mostPopularNode = getMostPopularNode(gfNodes);
			// Create cluster to hold points
			GFCluster cluster = new GFCluster();
			// Add this most popular point to the cluster
			cluster.addNode(mostPopularNode);
			// Remove this node from the node arraylist
			gfNodes.remove(mostPopularNode);
			
			// The bias shrinks as the input grows: 10 guess factors give 0.5 / 10^0.7 ≈ 0.0998. It
			// depends only on input size, so it is the same on every pass.
			double thresholdBias = (0.5) / Math.pow(guessFactors.length, 0.7);
			
			// No information about popularity yet, current node is original
			GFNode lesserWorkingNode = mostPopularNode;
			ArrayList<Double> lastLesserJumps = new ArrayList<Double>();
			// Seeding with min(popularity, bias) caps the first threshold at twice the bias. With
			// popularity 0.02 and bias 0.1 the first threshold is 0.12. After a 0.05 jump the
			// average is 0.035 and the threshold 0.135.
			lastLesserJumps.add(Math.min(mostPopularNode.getPopularity(), thresholdBias));
			// While lower nodes exist
			while(lesserWorkingNode.getLesserNode() != null) {
				// Threshold is the average of the jumps so far plus the bias
				if(gfNodes.contains(lesserWorkingNode.getLesserNode())) {
					double activationThreshold = averageDouble(lastLesserJumps) + thresholdBias;
					double distanceToJump = lesserWorkingNode.distanceTo(lesserWorkingNode.getLesserNode());
					if(distanceToJump < activationThreshold) {
						// Jump is within the activation threshold
						// Add jump to node
						lesserWorkingNode = lesserWorkingNode.getLesserNode();
						cluster.addNode(lesserWorkingNode);
						gfNodes.remove(lesserWorkingNode);
						lastLesserJumps.add(distanceToJump);
					} else {
						break;
					}
				} else {
					// Node doesn't exist to be jumped to
					break;
				}
			}
			
			// No information about popularity yet, current node is original
			GFNode greaterWorkingNode = mostPopularNode;
			ArrayList<Double> lastGreaterJumps = new ArrayList<Double>();
			lastGreaterJumps.add(Math.min(mostPopularNode.getPopularity(), thresholdBias));
			// While greater nodes exist
			while(greaterWorkingNode.getGreaterNode() != null) {
				// Threshold is the average of the jumps so far plus the bias
				if(gfNodes.contains(greaterWorkingNode.getGreaterNode())) {
					double activationThreshold = averageDouble(lastGreaterJumps) + thresholdBias;
					double distanceToJump = greaterWorkingNode.distanceTo(greaterWorkingNode.getGreaterNode());
					if(distanceToJump < activationThreshold) {
						// Jump is within the activation threshold
						// Add jump to node
						greaterWorkingNode = greaterWorkingNode.getGreaterNode();
						cluster.addNode(greaterWorkingNode);
						gfNodes.remove(greaterWorkingNode);
						lastGreaterJumps.add(distanceToJump);
					} else {
						break;
					}
				} else {
					// Node doesn't exist to be jumped to
					break;
				}
			}
			
			Console.println("New cluster stemming from node " + mostPopularNode + ":");
			Console.println(cluster.toString());
			paintRobocodeCluster(clusterCounter, cluster);
			
			// Strict > keeps the earlier cluster on ties. Starting from 0 lets any cluster with
			// positive popularity win.
			if(cluster.calculatePopularity() > popularity) {
				mostPopularCluster = cluster;
				popularity = cluster.calculatePopularity();
			}
		}
		
		// This is null only when the input was empty.
		if(mostPopularCluster != null) {
			Console.println("Most popular cluster:");
			Console.println(mostPopularCluster.toString());
			// Marks the winning mean 30 pixels below the cluster line.
			double x = 10.0 + (mostPopularCluster.averageGF() + 1) * LINE_LENGTH / 2.0;
			double y = 95.0 + 30;
			double width = 5.0;
			Ellipse2D.Double ellipse = new Ellipse2D.Double(x, y, width, width);
			GraphicsBuffer.fill(ellipse);
			return mostPopularCluster.averageGF();
		} else {
			return 0;
		}
		
	}
	
	/**
	 * guessFactors and weights are paired by index. The caller's arrays are not reordered, since
	 * sorting happens on the nodes.
	 */
	public static double getCluster(double[] guessFactors, double[] weights) {
		
		Console.println("Input: " + Arrays.toString(guessFactors));
		// Weights only scale the popularity of interior nodes. They never change jump thresholds
		// or the returned mean.
		ArrayList<GFNode> gfNodes = createNodes(guessFactors, weights);
		GFCluster mostPopularCluster = null;
		double popularity = 0.0;
		int clusterCounter = 0;
		// Get the most popular node, remove, search for clusters...
		while (gfNodes.size() != 0) {
			clusterCounter++;
			// Identify the most popular point
			GFNode mostPopularNode = getMostPopularNode(gfNodes);
			// Create cluster to hold points
			GFCluster cluster = new GFCluster();
			// Add this most popular point to the cluster
			cluster.addNode(mostPopularNode);
			// Remove this node from the node arraylist
			gfNodes.remove(mostPopularNode);
			
			// This bias is smaller than the unweighted one, so fewer jumps are accepted: 10 inputs
			// give 0.3 / 10^0.7 ≈ 0.060.
			double thresholdBias = (0.3) / Math.pow(guessFactors.length, 0.7);
			
			// No information about popularity yet, current node is original
			GFNode lesserWorkingNode = mostPopularNode;
			ArrayList<Double> lastLesserJumps = new ArrayList<Double>();
			lastLesserJumps.add(Math.min(mostPopularNode.getPopularity(), thresholdBias));
			// While lower nodes exist
			while(lesserWorkingNode.getLesserNode() != null) {
				// Threshold is the average of the jumps so far plus the bias
				if(gfNodes.contains(lesserWorkingNode.getLesserNode())) {
					double activationThreshold = averageDouble(lastLesserJumps) + thresholdBias;
					double distanceToJump = lesserWorkingNode.distanceTo(lesserWorkingNode.getLesserNode());
					if(distanceToJump < activationThreshold) {
						// Jump is within the activation threshold
						// Add jump to node
						lesserWorkingNode = lesserWorkingNode.getLesserNode();
						cluster.addNode(lesserWorkingNode);
						gfNodes.remove(lesserWorkingNode);
						lastLesserJumps.add(distanceToJump);
					} else {
						break;
					}
				} else {
					// Node doesn't exist to be jumped to
					break;
				}
			}
			
			// No information about popularity yet, current node is original
			GFNode greaterWorkingNode = mostPopularNode;
			ArrayList<Double> lastGreaterJumps = new ArrayList<Double>();
			lastGreaterJumps.add(Math.min(mostPopularNode.getPopularity(), thresholdBias));
			// While greater nodes exist
			while(greaterWorkingNode.getGreaterNode() != null) {
				// Threshold is the average of the jumps so far plus the bias
				if(gfNodes.contains(greaterWorkingNode.getGreaterNode())) {
					double activationThreshold = averageDouble(lastGreaterJumps) + thresholdBias;
					double distanceToJump = greaterWorkingNode.distanceTo(greaterWorkingNode.getGreaterNode());
					if(distanceToJump < activationThreshold) {
						// Jump is within the activation threshold
						// Add jump to node
						greaterWorkingNode = greaterWorkingNode.getGreaterNode();
						cluster.addNode(greaterWorkingNode);
						gfNodes.remove(greaterWorkingNode);
						lastGreaterJumps.add(distanceToJump);
					} else {
						break;
					}
				} else {
					// Node doesn't exist to be jumped to
					break;
				}
			}
			
			Console.println("New cluster stemming from node " + mostPopularNode + ":");
			Console.println(cluster.toString());
			paintRobocodeCluster(clusterCounter, cluster);
			
			if(cluster.calculatePopularity() > popularity) {
				mostPopularCluster = cluster;
				popularity = cluster.calculatePopularity();
			}
		}
		
		if(mostPopularCluster != null) {
			Console.println("Most popular cluster:");
			Console.println(mostPopularCluster.toString());
			double x = 10.0 + (mostPopularCluster.averageGF() + 1) * LINE_LENGTH / 2.0;
			double y = 95.0 + 30;
			double width = 5.0;
			Ellipse2D.Double ellipse = new Ellipse2D.Double(x, y, width, width);
			GraphicsBuffer.fill(ellipse);
			return mostPopularCluster.averageGF();
		} else {
			return 0;
		}
		
	}

}
