/*
 * Supplies fixed data for the rebate screens: the six rebate game types in display order, each a
 * localized label with a type key, and the icons for VIP levels 0 to 9.
 */
package app.bet.convert;

import android.content.Context;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.RebateTypeBean;

import java.util.ArrayList;
import java.util.List;

public class RebateHelper {

    public static List<RebateTypeBean> getRebateTypes(Context context) {
        List<RebateTypeBean> rebateTypeList = new ArrayList<>();
        // Only this first entry passes true as a third argument; the other five use the
        // two-argument constructor.
        rebateTypeList.add(new RebateTypeBean(context.getString(R.string.people_proxy), "live", true));
        rebateTypeList.add(new RebateTypeBean(context.getString(R.string.dianzi_proxy), "slot"));
        rebateTypeList.add(new RebateTypeBean(context.getString(R.string.buyu_proxy), "fish"));
        rebateTypeList.add(new RebateTypeBean(context.getString(R.string.qipai_proxy),"poker"));
        rebateTypeList.add(new RebateTypeBean(context.getString(R.string.caipiao_proxy),"lottery"));
        rebateTypeList.add(new RebateTypeBean(context.getString(R.string.tiyu_proxy),"sport"));
        return rebateTypeList;
    }

    /**
     * The array index is the VIP level, 0 to 9. A new array is built on each call, so changing one
     * affects no other caller.
     */
    public static int[] getVipIcons() {
        return new int[]{
                R.mipmap.ic_vip0,
                R.mipmap.ic_vip1,
                R.mipmap.ic_vip2,
                R.mipmap.ic_vip3,
                R.mipmap.ic_vip4,
                R.mipmap.ic_vip5,
                R.mipmap.ic_vip6,
                R.mipmap.ic_vip7,
                R.mipmap.ic_vip8,
                R.mipmap.ic_vip9
        };
    }
}
