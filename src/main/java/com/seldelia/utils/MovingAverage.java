/*
 * Averages the most recent averageSize samples, held in a ring buffer. value is a separate stored
 * int with no link to the samples.
 */
package com.seldelia.utils;

import java.util.ArrayList;

public class MovingAverage {
	private ArrayList<Double> samples = null;
	private int sampleCount = 0;
	private int averageSize = 0;
	private int value = 0;

	public MovingAverage(int averageSize) {
		samples = new ArrayList<Double>(averageSize);
		for (int i = 0; i < averageSize; i++) {
			samples.add(0.0);
		}
		this.sampleCount = 0;
		this.averageSize = averageSize;
	}

	public void addSample(double samlple) {
		int idx = this.sampleCount++ % this.averageSize;
		samples.set(idx, samlple);
	}

	public int getValue() {
		return value;
	}

	public double movingAverage() {
		double sum = 0;
		for (Double d : samples) {
			sum += d;
		}
		// Until the buffer fills, this divides by the count added so far: with size 4 and samples
		// 2 and 6, the result is 8/2 = 4.
		sum /= (this.sampleCount > (this.averageSize - 1) ? this.averageSize
				: this.sampleCount);
		return sum;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
