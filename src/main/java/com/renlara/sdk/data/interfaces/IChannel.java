/*
 * Supplies the channel information that events carry.
 */
package com.renlara.sdk.data.interfaces;

import com.renlara.sdk.data.bean.ChannelInfo;

public interface IChannel {
    ChannelInfo getChannelInfo();
}
