/*
 * Pairs a guess factor with the age-based weight from searchLog, before both go to GFClusterer as
 * parallel arrays.
 */
package syralor.megas.knnbot.gun;

public class WeightedGuessFactor {
	private double m_guessFactor = 0;
	private double m_weight = 0;
	
	public WeightedGuessFactor(double guessFactor, double weight) {
		m_guessFactor = guessFactor;
		m_weight = weight;
	}
	
	public double getGuessFactor() {
		return m_guessFactor;
	}
	
	public double getWeight() {
		return m_weight;
	}
}
