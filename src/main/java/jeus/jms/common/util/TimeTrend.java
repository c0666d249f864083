/*
 * Keeps a sliding window of at most 100 samples of queued time and written bytes no older than
 * duration milliseconds. Running totals are kept in step with the samples, so averages need no
 * rescan. Every public method synchronizes on the instance.
 */
package jeus.jms.common.util;

import java.util.LinkedList;

public class TimeTrend
{
	private final LinkedList<Sample> samples = new LinkedList<Sample>();
	private final long duration;
	
	private long totalQueuedTime;
	private long totalWrittenBytes;
	
	private static final int MAX_SAMPLE_COUNT = 100;
	
	public TimeTrend(long duration)
	{
		this.duration = duration;
	}
	
	public synchronized void addSample(long queuedTime, long writtenBytes)
	{
		// if duration has passed, clear
		if (isDurationOver(false))
		{
			samples.clear();
			this.totalQueuedTime = 0;
			this.totalWrittenBytes = 0;
		}

		// get rid of old samples if over duration
		while (isDurationOver(true))
		{
			Sample sample = samples.removeFirst();
			totalQueuedTime -= sample.queuedTime;
			totalWrittenBytes -= sample.writtenBytes;
		}

		if (samples.size() == MAX_SAMPLE_COUNT)
		{
			Sample sample = samples.removeFirst();
			totalQueuedTime -= sample.queuedTime;
			totalWrittenBytes -= sample.writtenBytes;
		}

		this.totalQueuedTime += queuedTime;
		this.totalWrittenBytes += writtenBytes;

		samples.addLast(new Sample(queuedTime, writtenBytes));
	}
	
	public synchronized long getAverageQueuedTime()
	{
		if (samples.isEmpty())
		{
			return 0;
		}

		if (isDurationOver(false))
		{
			return 0;
		}

		return totalQueuedTime / samples.size();
	}

	public synchronized long getAverageWriteThroughput()
	{
		if (samples.size() < 1)
		{
			return 0;
		}

		if (isDurationOver(false))
		{
			return 0;
		}

		// Throughput is bytes per millisecond between the oldest and newest sample; for example,
		// 5000 bytes over a 1000 ms span gives 5. A single sample gives a span of 0, so 0 is
		// returned.
		long period = samples.getLast().sampleTime - samples.getFirst().sampleTime;
		if (period <= 0)
		{
			return 0;
		}

		return totalWrittenBytes / period;
	}
	
	private boolean isDurationOver(boolean first)
	{
		if (!samples.isEmpty())
		{
			Sample sample = first ? samples.getFirst() : samples.getLast();
			long current = System.currentTimeMillis();
			return current - sample.sampleTime > duration;
		}

		return false;
	}

	private class Sample
	{
		long sampleTime;
		long queuedTime;
		long writtenBytes;

		private Sample(long queuedTime, long writtenBytes)
		{
			this.sampleTime = System.currentTimeMillis();
			this.queuedTime = queuedTime;
			this.writtenBytes = writtenBytes;
		}
	}
}
