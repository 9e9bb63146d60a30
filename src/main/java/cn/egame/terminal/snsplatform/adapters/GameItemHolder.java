/*
 * Plain holder of one game row's child views: texts, images, two marquee titles and several layout
 * sections, as package-private fields with no logic.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.widgets.MarqueeText;

final class GameItemHolder
{
    View sendProgress;
    ImageView sexIcon;
    TextView gameName;
    TextView ageText;
    TextView addressText;
    TextView stateText;
    /**
     * Typed as MarqueeText from cn.egame.terminal.widgets rather than plain TextView.
     */
    MarqueeText nameMarquee;
    MarqueeText titleMarquee;
    TextView content;
    TextView time;
    View divider;
    ImageView avatar;
    TextView nickName;
    ImageView icon;
    ImageView secondIcon;
    ImageView thirdIcon;
    TextView infoText;
    TextView extraText;
    View headerLayout;
    View playingLayout;
    View layoutGroup;
    View typeSizeLayout;
    TextView gameType;
    TextView gameSize;
    View pkLayout;
    ImageView pkAvatarRight;
    ImageView screenshot;
}
