// Stand-in for the mediation host's banner view: the layout that a shown banner goes into.
package ir.tapsell.mediation.ad.views.banner

import android.content.Context
import android.widget.FrameLayout

class BannerContainer(context: Context) : FrameLayout(context)
