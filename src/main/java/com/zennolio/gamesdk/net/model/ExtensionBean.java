package com.zennolio.gamesdk.net.model;

import java.io.Serializable;

/**
 * 扩展回调的数据
 */
public class ExtensionBean implements Serializable {
}
