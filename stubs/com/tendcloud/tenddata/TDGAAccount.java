/*
 * Replacement for TalkingData's player account: it keeps the id, and records each change in the
 * Android log under TalkingDataGA.TAG.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public final class TDGAAccount {

    public enum AccountType { ANONYMOUS }

    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        Log.i(TalkingDataGA.TAG, "setAccount " + accountId);
        return new TDGAAccount(accountId);
    }

    public void setAccountType(AccountType type) {
        Log.i(TalkingDataGA.TAG, "setAccountType " + accountId + " " + type);
    }
}
