/*
 * Holds one shared set of fee-point settings (allowed package names, isOut and version), filled in
 * place when fee info loads and read by later package checks.
 */
package cn.egame.terminal.sdk.pay.tv.entrance;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared settings that EntranceUtil.loadFeeInfo reads from feeInfo.dat.
 */
public final class EntranceConfig {
    /**
     * Created with the class, so getInstance never returns null; packageNames is final, so callers
     * always share one list whose contents alone change.
     */
    private static final EntranceConfig instance = new EntranceConfig();

    /** Package names allowed to use the fee points; empty until feeInfo.dat is loaded. */
    public final List<String> packageNames = new ArrayList<String>();
    public int isOut;
    public int version;

    private EntranceConfig() {
    }

    public static EntranceConfig getInstance() {
        return instance;
    }
}
