package com.eltator.gamesdk.net.model;

import com.zennolio.gamesdk.net.model.BaseData;

/**
 * 只有 ret、msg 的应答
 */
public class CommenHttpResult extends BaseData {
}
