/*
 * Calls Snowflake.next 20000 times in a row and checks that each id is strictly larger than the
 * one before.
 */
package com.velvinix.fcsdk;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SnowflakeTest {

    @Test
    void idsIncreaseWhenTheSequenceWrapsWithinAMillisecond() {
        long last = Snowflake.next();
        for (int i = 0; i < 20000; i++) {
            long id = Snowflake.next();
            assertTrue(id > last);
            last = id;
        }
    }
}
