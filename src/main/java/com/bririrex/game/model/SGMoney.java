/*
 * An amount in yuan as a decimal string; valueOfRMBFen moves the point two places right, so "6"
 * gives 600.
 */
package com.bririrex.game.model;

import java.math.BigDecimal;

public class SGMoney {
    private final BigDecimal yuan;

    public SGMoney(String yuan) {
        this.yuan = new BigDecimal(yuan);
    }

    public BigDecimal valueOfRMBFen() {
        return yuan.movePointRight(2);
    }
}
