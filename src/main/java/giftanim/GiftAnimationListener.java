package giftanim;

import com.milavia.ninelive.live.bean.GiftModel;

/**
 * Hears when GiftManager shows and removes a gift banner. The methods do nothing here; a room that
 * needs the events overrides them.
 */
public class GiftAnimationListener {

    public void onGiftShown(GiftModel gift) {
    }

    public void onGiftFinished(GiftModel gift) {
    }
}
