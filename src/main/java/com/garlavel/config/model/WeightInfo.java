/*
 * Pairs an ad channel with an integer weight so lists of channels can be sorted; the weight has
 * only a setter, so it is read only by compareTo.
 */
package com.garlavel.config.model;

import com.garlavel.ads.util.AdsChannel;

/***********************************
 * A channel and its weight; sorts highest weight first.
 *
 **********************************/
public class WeightInfo implements Comparable<WeightInfo>
{
    private AdsChannel channel;
    private int channelWeight;

    public AdsChannel getChannel()
    {
        return channel;
    }

    public void setChannel(AdsChannel channel)
    {
        this.channel = channel;
    }

    public void setChannelWeight(int channelWeight)
    {
        this.channelWeight = channelWeight;
    }

    @Override
    public int compareTo(WeightInfo other)
    {
        // Arguments are swapped to sort descending: this 5 against other 2 gives compare(2, 5) =
        // -1, so 5 sorts first.
        return Integer.compare(other.channelWeight, channelWeight);
    }
}
