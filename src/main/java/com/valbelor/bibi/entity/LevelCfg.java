/*
 * One row of the level table. The setters let a JSON reader fill each row, and nothing checks the
 * rows' order or gaps.
 */
package com.valbelor.bibi.entity;

/**
 * 等级配置, 读取自 assets/LevelCfg.json: [{"level":1,"exp":0}, ...]
 */
public class LevelCfg {
    private int level;
    private int exp;//该等级对应的经验值

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }
}
