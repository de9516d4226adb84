/*
 * Keeps an int type fixed at construction and answers several callback interfaces. Most methods
 * ignore their arguments and return fixed values (false, -1, 1 or a constant object). Only encode
 * reads its input: it writes a buffer taken from it to a file and reports success as a boolean.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;


import ba.c;


import e9.m;


import java.io.File;
import java.io.IOException;

import q.v_2;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

import w4.p_2;
import w4.s_2;
import w4.z_2;

public class ChapterContentLoader implements v_2, q.j_2, r5.f_2, IMediaDataSource, pp.g_2, s4.k_2, m {

    public final int type;

    public ChapterContentLoader(int type) {
        this.type = type;
    }

    private void onMenuPrepared(MenuBuilder builder) {
    }


    private void onMenuDismissed(MenuBuilder builder) {
    }

    @Override
    public boolean A(MenuBuilder builder) {
        return false;
    }

    @Override
    public void C(MenuBuilder builder) {
        int type = this.type;
    }

    @Override
    public long a(p_2 input) {
        return -1;
    }

    @Override
    public void b() {
    }

    @Override
    public void c(MenuBuilder builder, boolean z) {
    }

    @Override
    public z_2 d() {
        return new s_2(-9223372036854775807L);
    }

    @Override
    public void e(long j) {
    }

    public float getSpeedScale(float f) {
        return 1;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder builder, MenuItem menuItem) {
        switch (type) {
            case 15:
                return false;
        }
        return false;
    }

    @Override
    public boolean encode(Object obj, File file, e9.j_2 options) {
        // The casts fix the input shape: obj must be an h9.s_2 whose get() yields an s9.b_2.
        // Anything else throws ClassCastException, which escapes because only IOException is
        // caught.
        Object obj2 = ((s9.b_2) ((h9.s_2) obj).get()).c.b;
        try {
            // asReadOnlyBuffer gives a view with its own position and limit, so writing it out
            // leaves the source buffer's position untouched.
            c.d(((s9.e_2) obj2).a.d.asReadOnlyBuffer(), file);
            return true;
        } catch (IOException unused) {
            Log.isLoggable("GifEncoder", 5);
            return false;
        }
    }


    @Override
    public int getEncodeStrategy(e9.j_2 options) {
        return 1;
    }

    /**
     * source is not stored; only type is kept.
     */
    public ChapterContentLoader(Object source, int type) {
        this.type = type;
    }

}
