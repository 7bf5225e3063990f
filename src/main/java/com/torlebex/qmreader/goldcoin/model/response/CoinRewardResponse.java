package com.torlebex.qmreader.goldcoin.model.response;

/**
 * The answer of the coin reward reports (CoinRewardReportApi, ShortStoryRewardApi); the first commit reads none of
 * its fields, so it holds none.
 */
public class CoinRewardResponse {
}
