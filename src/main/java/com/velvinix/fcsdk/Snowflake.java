/*
 * Builds 64-bit ids from three parts: milliseconds since twepoch shifted left by 22, datacenter
 * and worker ids at bits 17 and 12, and a 12-bit per-millisecond sequence. One shared instance
 * with both ids 0 serves next(), and nextId is synchronized. At 1 ms past twepoch, the first id is
 * 1 << 22 = 4194304.
 */
package com.velvinix.fcsdk;

public class Snowflake {
    // 每一部分占用的位数
    private static final int SEQUENCE_BITS = 12; // 序列号占用的位数

    // 每一部分向左的位移
    private static final int DATACENTER_ID_SHIFT = 17;
    private static final int WORKER_ID_SHIFT = SEQUENCE_BITS;
    private static final int TIMESTAMP_SHIFT = SEQUENCE_BITS + 5 + 5;
    /**
     * Gives the low 12 bits set, 4095, the largest sequence value within one millisecond.
     */
    private static final long SEQUENCE_MASK = -1L ^ (-1L << SEQUENCE_BITS); // 序列号的最大值

    private static final long twepoch = 1288834974657L;
    private final long workerId;
    private final long dataCenterId;
    private long sequence = 0L;
    private long lastTimeMillis = -1L;

    private static final Snowflake instance = new Snowflake(0, 0);

    public static long next() {
        return instance.nextId();
    }

    public Snowflake(long workerId, long dataCenterId) {
        this.workerId = workerId;
        this.dataCenterId = dataCenterId;
    }

    public synchronized long nextId() {
        long currentTimeMillis = System.currentTimeMillis();

        if (currentTimeMillis < lastTimeMillis) {
            throw new RuntimeException("Clock moved backwards.  Refusing to generate id");
        }

        if (currentTimeMillis == lastTimeMillis) {
            // The 4096th id in the same millisecond wraps the sequence to 0. The generator then
            // spins to the next millisecond so ids stay unique and increasing.
            sequence = (sequence + 1) & SEQUENCE_MASK;
            if (sequence == 0) {
                currentTimeMillis = tilNextMillis(lastTimeMillis);
            }
        } else {
            // A new millisecond restarts the sequence at 0.
            sequence = 0L;
        }

        lastTimeMillis = currentTimeMillis;

        return ((currentTimeMillis - twepoch) << TIMESTAMP_SHIFT) | (dataCenterId << DATACENTER_ID_SHIFT) | (workerId << WORKER_ID_SHIFT) | sequence;
    }

    private long tilNextMillis(long lastTimestamp) {
        long currentTimeMillis = System.currentTimeMillis();
        while (currentTimeMillis <= lastTimestamp) {
            currentTimeMillis = System.currentTimeMillis();
        }

        return currentTimeMillis;
    }
}
