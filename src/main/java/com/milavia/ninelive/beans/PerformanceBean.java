package com.milavia.ninelive.beans;

/**
 * The performance totals of an agent: own, of the agents below, and overall.
 */
public class PerformanceBean {

	private double selfPerformance;
	private double agentPerformance;
	private double totalPerformance;

	public double getSelfPerformance() {
		return selfPerformance;
	}

	public double getAgentPerformance() {
		return agentPerformance;
	}

	public double getTotalPerformance() {
		return totalPerformance;
	}
}
