package com.valbelor.bibi.manager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The level rules the Today header and the growth page rest on: LevelCfg.json, 20 exp a level, 50 levels. */
@RunWith(RobolectricTestRunner.class)
public class LevelManagerTest {

    @Test
    public void expWithinALevelAndToTheNextFollowTheTableThenGrowByFive() {
        LevelManager lm = LevelManager.getInstance();
        assertEquals(50, lm.getLevelCfgList().size());
        assertEquals(5, lm.getCurrExpWithLevel(3, 45));
        assertEquals(20, lm.getNeedExpWithLevel(3));
        // Level 49 to 50 is still in the table; from the last level on each level takes 5 more.
        assertEquals(20, lm.getNeedExpWithLevel(49));
        assertEquals(5, lm.getNeedExpWithLevel(50));
        assertEquals(10, lm.getCurrExpWithLevel(52, 980 + 10 + 10));
    }

    @Test
    public void namesChangeEveryFiveLevelsAndStayAtTheLast() {
        LevelManager lm = LevelManager.getInstance();
        assertEquals(lm.getNameWithLevel(1), lm.getNameWithLevel(5));
        assertEquals(lm.getNameWithLevel(6), lm.getNameWithLevel(10));
        assertEquals(lm.getNameWithLevel(25), lm.getNameWithLevel(50));
        assertEquals(4, lm.getLevelIndex(50));
    }
}
