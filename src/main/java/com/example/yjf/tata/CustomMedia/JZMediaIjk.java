package com.example.yjf.tata.CustomMedia;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The media engine the video players are set up with. Its name is ijkplayer's, but ijkplayer is a native
 * library that cannot load on the JVM, so this engine plays through Android's MediaPlayer (JiaoZi's
 * JZMediaSystem).
 */
public class JZMediaIjk extends JZMediaSystem {

    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }
}
