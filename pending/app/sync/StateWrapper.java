/*
 * Keeps three untyped slots whose contents are fixed by kind. Each method casts the slots to the
 * types that one constructor stored, so it applies only to instances built by that constructor.
 * Kind 6 holds a 256-entry int polynomial and its parameter object; the sampling, eta packing and
 * unpacking, and transform methods change it in place, and the two static unpack methods fill any
 * such polynomial from a caller's buffer. Kind 4 answers size, padding and layout queries from an
 * ExtendedFloatingActionButton, kind 7 forwards visibility changes to a helper picked by SDK
 * level, and kind 8 installs a plugin under a stored key.
 */
package app.sync;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ec.precomp.FieldElement;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

/**
 * Multi-purpose holder; {@link #kind} selects which constructor filled the fields
 * and which of the methods below apply to the instance.
 */
public final class StateWrapper implements jb.g_2, vh.c0_2 {
   /**
    * kind values set by the constructors: 0 database adapters (now in src/main/java), 2 byte arrays, 4 button sizing, 5
    * named list, 6 polynomial, 7 visibility helper, 8 plugin key. StateWrapper(int) stores any
    * other kind as given; only 3 gets field elements, and every other value gets three int[10].
    */
   public final int kind;
   public final Object first;
   public final Object second;
   public Object third;

   /**
    * Kind 2: the three arrays share their outer and innermost sizes and differ in the middle pair.
    * With c=2, b=3 and e=4, first is 2x3x3x4, second 2x3x2x4 and third 2x2x3x4.
    */
   public StateWrapper(ey.d_2 params) {
      this.kind = 2;
      int outer = params.c;
      int inner = params.b;
      int depth = params.e;
      this.first = new byte[outer][inner][inner][depth];
      this.second = new byte[outer][inner][outer][depth];
      this.third = new byte[outer][outer][inner][depth];
   }

   /**
    * The polynomial methods need a 256-entry array and a parameter object in second, so kind 6
    * instances must come from the jx.a_2 constructor, not from this one.
    */
   public StateWrapper(int kind) {
      this.kind = kind;
      switch (kind) {
         case 3:
            this.first = new FieldElement();
            this.second = new FieldElement();
            this.third = new FieldElement();
            break;
         default:
            this.first = new int[10];
            this.second = new int[10];
            this.third = new int[10];
      }
   }

   /**
    * second and third hold the same object, so toString, which starts its walk at second, also
    * sees changes made through third.
    */
   public StateWrapper(String name) {
      this.kind = 5;
      this.second = new la.c(22, false);
      this.third = this.second;
      this.first = name;
   }

   /**
    * Kind 8: the key pairs name with type information for vh.j0_2. When resolving the reified type
    * throws, the key is built with null in its place.
    */
   public StateWrapper(String name, el.i_2 factory, Function1 body) {
      this.kind = 8;
      this.first = factory;
      this.second = body;
      bq.g_2 type = bq.x_2.a(vh.j0_2.class);
      bq.a0_2 reifiedType = null;
      try {
         reifiedType = bq.x_2.b(vh.j0_2.class);
      } catch (Throwable ignored) {
         // the reified type is optional; the class alone is enough
      }
      ti.a_2 typeInfo = new ti.a_2(type, reifiedType);
      this.third = new mi.a_2(name, typeInfo);
   }

   public StateWrapper(ExtendedFloatingActionButton fab, MultiHolder matchParentSize, jb.c wrapContentSize) {
      this.kind = 4;
      this.third = fab;
      this.first = matchParentSize;
      this.second = wrapContentSize;
   }

   public StateWrapper(rb.b_2 callback, View view) {
      this.kind = 7;
      Object helper;
      // API 34 and up get rb.e_2 and API 33 gets rb.c. Older levels store null, which turns
      // release and onVisibilityChanged into no-ops.
      if (Build.VERSION.SDK_INT >= 34) {
         helper = new rb.e_2();
      } else if (Build.VERSION.SDK_INT >= 33) {
         helper = new rb.c();
      } else {
         helper = null;
      }

      this.first = helper;
      this.second = callback;
      this.third = view;
   }

   /**
    * Kind 6: the coefficients start at zero. packEta and unpackEta read params.f as eta, and
    * sampleInBall reads params.g as how many coefficients become nonzero.
    */
   public StateWrapper(jx.a_2 params) {
      this.kind = 6;
      this.first = new int[256];
      this.second = params;
      this.third = (ov.b_2) params.r;
   }

   /**
    * Rejection-samples coefficients in [-eta, eta] from the nibbles of {@code buf}.
    * Returns the number of coefficients written.
    */
   public static int unpackCoefficients(StateWrapper poly, int offset, int count, byte[] buf, int bufLen, int eta) {
      int[] coeffs = (int[]) poly.first;
      int written = 0;
      int pos = 0;

      // Each byte yields two candidates, low nibble first. The loop ends when count values are
      // written or bufLen bytes are used, and results are stored from offset on.
      while (written < count && pos < bufLen) {
         byte value = buf[pos];
         int low = value & 15;
         pos++;
         int high = (value & 255) >> 4;
         if (eta == 2) {
            // Eta 2 accepts nibbles 0 to 14 and maps n to 2 - n mod 5; for example 13*205>>10 = 2
            // leaves remainder 3, which gives -1. Nibble 15 is rejected.
            if (low < 15) {
               // low % 5 via multiply-shift
               coeffs[offset + written] = 2 - (low - (low * 205 >> 10) * 5);
               written++;
            }

            // The high nibble is dropped if it is rejected or if the low nibble filled the last
            // slot. continue skips the shared written++ below, which counts only a stored high
            // nibble.
            if (high >= 15 || written >= count) {
               continue;
            }

            coeffs[offset + written] = 2 - (high - (high * 205 >> 10) * 5);
         } else {
            // Any eta other than 2 or 4 stores nothing, uses up the whole buffer and returns 0.
            if (eta != 4) {
               continue;
            }

            // Eta 4 accepts nibbles 0 to 8 as 4 - n, so 0 gives 4 and 8 gives -4. Nibbles 9 to 15
            // are rejected.
            if (low < 9) {
               coeffs[offset + written] = 4 - low;
               written++;
            }

            if (high >= 9 || written >= count) {
               continue;
            }

            coeffs[offset + written] = 4 - high;
         }

         written++;
      }

      return written;
   }

   /**
    * Rejection-samples uniform coefficients below q from 3-byte little-endian groups.
    * Returns the number of coefficients written.
    */
   public static int unpackUniform(StateWrapper poly, int offset, int count, byte[] buf, int bufLen) {
      int[] coeffs = (int[]) poly.first;
      int written = 0;
      int pos = 0;

      while (written < count) {
         int next = pos + 3;
         if (next > bufLen) {
            break;
         }

         // Clearing the top bit of the third byte leaves 23 bits. The bytes 01, 02, 83 (hex) yield
         // 0x030201 = 197121.
         int value = ((buf[pos + 2] & 255) << 16 | (buf[pos + 1] & 255) << 8 | (buf[pos] & 255)) & 0x7fffff;
         // 8380417 is the modulus q
         if (value < 8380417) {
            coeffs[offset + written] = value;
            written++;
         }

         // pos advances even past a rejected value, so fewer than count values may be returned,
         // and a trailing group of one or two bytes is never read.
         pos = next;
      }

      return written;
   }

   /**
    * An M3 of -1 takes the MultiHolder's measured height, and 0 or -2 take the measured height of
    * the d in jb.c. Any other value is returned as it is, so 120 gives 120. getWidth makes the
    * same choice with L3.
    */
   @Override
   public int getHeight() {
      int height = ((ExtendedFloatingActionButton) this.third).M3;
      if (height == -1) {
         return ((MultiHolder) this.first).getMeasuredHeightOrDefault();
      } else if (height != 0) {
         return height != -2 ? height : ((jb.c) this.second).d.getMeasuredHeight();
      } else {
         return ((jb.c) this.second).d.getMeasuredHeight();
      }
   }

   @Override
   public int getWidth() {
      int width = ((ExtendedFloatingActionButton) this.third).L3;
      if (width == -1) {
         return ((MultiHolder) this.first).getMeasuredWidthOrDefault();
      } else if (width != 0) {
         return width != -2 ? width : ((jb.c) this.second).b();
      } else {
         return ((jb.c) this.second).b();
      }
   }

   /**
    * The factory builds the plugin from the pipeline, and configure is applied to it before
    * vh.o_2.c receives it with the application, key and body. Each call returns a new vh.j0_2(0).
    */
   @Override
   public Object invokeWith(si.d_2 pipeline, Function1 configure) {
      vh.b_2 application = (vh.b_2) pipeline;
      Function1 body = (Function1) this.second;
      Object plugin = ((el.i_2) this.first).invoke(application);
      configure.invoke(plugin);
      mi.a_2 key = (mi.a_2) this.third;
      vh.o_2.c(new vh.m(application, plugin, key), body);
      return new vh.j0_2(0);
   }

   /**
    * Fills the polynomial with tau coefficients of +-1 at positions drawn from a SHAKE256 stream
    * over the seed; all other coefficients are zero.
    */
   public void sampleInBall(int seedLength, byte[] seed) {
      int[] coeffs = (int[]) this.first;
      byte[] buf = new byte[136];
      tu.h0_2 shake = ad.b_2.n(256, seed, 0, seedLength);
      // The first 8 bytes form 64 sign bits, least significant first. pos is left at 8, so those
      // bytes are not reused as positions.
      shake.m(0, 136, buf);
      long signs = 0L;

      int pos;
      for (pos = 0; pos < 8; ++pos) {
         signs |= (long) (buf[pos] & 255) << pos * 8;
      }

      // Zeroing is needed because the shuffle below writes only the slots it visits.
      for (int index = 0; index < 256; ++index) {
         coeffs[index] = 0;
      }

      // With g = 39, index runs from 217 to 255. Each step draws a byte no greater than index,
      // moves coeffs[swap] to index and puts a sign at swap, so exactly g coefficients end
      // nonzero. When the 136 bytes run out, a new block is drawn.
      for (int index = 256 - ((jx.a_2) this.second).g; index < 256; ++index) {
         int swap;
         do {
            if (pos >= 136) {
               shake.m(0, 136, buf);
               pos = 0;
            }

            swap = buf[pos] & 255;
            pos++;
         } while (swap > index);

         coeffs[index] = coeffs[swap];
         // A sign bit of 0 gives +1 and a bit of 1 gives -1. The right shift hands the next bit to
         // the next step.
         coeffs[swap] = (int) (1L - (signs & 1L) * 2L);
         signs >>= 1;
      }
   }

   public void packEta(int offset, byte[] out) {
      int[] coeffs = (int[]) this.first;
      int eta = ((jx.a_2) this.second).f;
      byte[] packed = new byte[8];
      int group;
      // Eta 2: each coefficient c in -2..2 is stored as 2 - c in 3 bits, so 8 coefficients fill 3
      // bytes and the polynomial fills 96 bytes; c = -2 is stored as 4. packed[2] and packed[5]
      // are split across byte boundaries.
      if (eta == 2) {
         for (group = 0; group < 32; ++group) {
            packed[0] = (byte) (eta - coeffs[group * 8 + 0]);
            packed[1] = (byte) (eta - coeffs[group * 8 + 1]);
            packed[2] = (byte) (eta - coeffs[group * 8 + 2]);
            packed[3] = (byte) (eta - coeffs[group * 8 + 3]);
            packed[4] = (byte) (eta - coeffs[group * 8 + 4]);
            packed[5] = (byte) (eta - coeffs[group * 8 + 5]);
            packed[6] = (byte) (eta - coeffs[group * 8 + 6]);
            packed[7] = (byte) (eta - coeffs[group * 8 + 7]);
            out[offset + group * 3 + 0] = (byte) (packed[0] | packed[1] << 3 | packed[2] << 6);
            out[offset + group * 3 + 1] = (byte) (packed[2] >> 2 | packed[3] << 1 | packed[4] << 4 | packed[5] << 7);
            out[offset + group * 3 + 2] = (byte) (packed[5] >> 1 | packed[6] << 2 | packed[7] << 5);
         }
      } else if (eta == 4) {
         // Eta 4: each coefficient takes 4 bits, two per byte over 128 bytes, with the
         // even-indexed one in the low nibble.
         for (group = 0; group < 128; ++group) {
            packed[0] = (byte) (eta - coeffs[group * 2 + 0]);
            packed[1] = (byte) (eta - coeffs[group * 2 + 1]);
            out[offset + group] = (byte) (packed[1] << 4 | packed[0]);
         }
      } else {
         // Other eta values only call w3.e_2.k, and out is not written.
         w3.e_2.k("Eta needs to be 2 or 4!");
      }
   }

   public void release() {
      rb.c helper = (rb.c) this.first;
      if (helper != null) {
         helper.c((View) this.third);
      }
   }

   public void unpackEta(int offset, byte[] in) {
      // Reverses packEta by reading 96 or 128 bytes from offset and turning each field v back into
      // eta - v. With eta 4, the byte 0x83 gives 1 and -4. Other eta values leave the coefficients
      // as they were.
      int[] coeffs = (int[]) this.first;
      int eta = ((jx.a_2) this.second).f;
      int group = 0;
      if (eta == 2) {
         for (; group < 32; ++group) {
            coeffs[group * 8 + 0] = in[offset + group * 3] & 7;
            coeffs[group * 8 + 1] = (in[offset + group * 3] & 255) >> 3 & 7;
            coeffs[group * 8 + 2] = (in[offset + group * 3] & 255) >> 6 | ((in[offset + group * 3 + 1] & 255) << 2 & 7);
            coeffs[group * 8 + 3] = (in[offset + group * 3 + 1] & 255) >> 1 & 7;
            coeffs[group * 8 + 4] = (in[offset + group * 3 + 1] & 255) >> 4 & 7;
            coeffs[group * 8 + 5] = (in[offset + group * 3 + 1] & 255) >> 7 | ((in[offset + group * 3 + 2] & 255) << 1 & 7);
            coeffs[group * 8 + 6] = (in[offset + group * 3 + 2] & 255) >> 2 & 7;
            coeffs[group * 8 + 7] = (in[offset + group * 3 + 2] & 255) >> 5 & 7;
            coeffs[group * 8 + 0] = eta - coeffs[group * 8 + 0];
            coeffs[group * 8 + 1] = eta - coeffs[group * 8 + 1];
            coeffs[group * 8 + 2] = eta - coeffs[group * 8 + 2];
            coeffs[group * 8 + 3] = eta - coeffs[group * 8 + 3];
            coeffs[group * 8 + 4] = eta - coeffs[group * 8 + 4];
            coeffs[group * 8 + 5] = eta - coeffs[group * 8 + 5];
            coeffs[group * 8 + 6] = eta - coeffs[group * 8 + 6];
            coeffs[group * 8 + 7] = eta - coeffs[group * 8 + 7];
         }
      } else if (eta == 4) {
         for (; group < 128; ++group) {
            coeffs[group * 2 + 0] = in[offset + group] & 15;
            coeffs[group * 2 + 1] = (in[offset + group] & 255) >> 4;
            coeffs[group * 2 + 0] = eta - coeffs[group * 2 + 0];
            coeffs[group * 2 + 1] = eta - coeffs[group * 2 + 1];
         }
      }
   }

   @Override
   public ViewGroup.LayoutParams createLayoutParams() {
      // An L3 or M3 of 0 becomes -2, which ViewGroup.LayoutParams treats as WRAP_CONTENT. Other
      // values, including -1 for MATCH_PARENT, pass through unchanged.
      ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) this.third;
      int height = -2;
      int width;
      if (fab.L3 == 0) {
         width = -2;
      } else {
         width = fab.L3;
      }

      if (fab.M3 != 0) {
         height = fab.M3;
      }

      return new ViewGroup.LayoutParams(width, height);
   }

   @Override
   public mi.a_2 getKey() {
      return (mi.a_2) this.third;
   }

   @Override
   public int getPaddingEnd() {
      return ((ExtendedFloatingActionButton) this.third).F3;
   }

   @Override
   public int getPaddingStart() {
      return ((ExtendedFloatingActionButton) this.third).E3;
   }

   /** Forward number-theoretic transform over 256 coefficients, in place. */
   public void ntt() {
      int[] coeffs = (int[]) this.first;
      int zetaIndex = 0;

      // Seven layers with length 128 down to 1 make 127 blocks. zetaIndex is incremented before
      // use, so table entries 1 to 127 are read and entry 0 never is.
      for (int length = 128; length > 0; length >>>= 1) {
         int index;
         for (int start = 0; start < 256; start = index + length) {
            zetaIndex++;
            int zeta = ov.a_2.a[zetaIndex];

            for (index = start; index < start + length; ++index) {
               int product = ov.a_2.b((long) zeta * coeffs[index + length]);
               // The upper slot is written first, while coeffs[index] still holds its old value;
               // swapping these two lines would subtract from the sum that was already updated.
               coeffs[index + length] = coeffs[index] - product;
               coeffs[index] += product;
            }
         }
      }
   }

   public void onVisibilityChanged(boolean visible) {
      rb.c helper = (rb.c) this.first;
      if (helper != null) {
         helper.b((rb.b_2) this.second, (View) this.third, visible);
      }
   }

   @Override
   public String toString() {
      int kind = this.kind;
      Object first = this.first;
      switch (kind) {
         // Kind 5 prints name{a, b}, walking the i links from second until null and appending each
         // d value; an empty chain prints name{}. Kind 6 prints all 256 coefficients as [c0, c1,
         // ...].
         case 5: {
            StringBuilder builder = new StringBuilder(32);
            builder.append((String) first);
            builder.append('{');
            la.c holder = (la.c) ((la.c) this.second).i;

            for (String separator = ""; holder != null; separator = ", ") {
               g6.k_2 value = (g6.k_2) holder.d;
               builder.append(separator);
               if (value != null && g6.k_2.class.isArray()) {
                  String text = Arrays.deepToString(new Object[]{value});
                  builder.append(text, 1, text.length() - 1);
               } else {
                  builder.append(value);
               }

               holder = (la.c) holder.i;
            }

            builder.append('}');
            return builder.toString();
         }
         case 6: {
            int[] values = (int[]) first;
            StringBuilder builder = new StringBuilder("[");

            for (int index = 0; index < values.length; ++index) {
               builder.append(values[index]);
               if (index != values.length - 1) {
                  builder.append(", ");
               }
            }

            builder.append("]");
            return builder.toString();
         }
         default:
            return super.toString();
      }
   }
}
