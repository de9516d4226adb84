/*
 * Holds one named skeleton entry as an immutable value: a name and the ints index, numFrag, offset
 * and length. The constructor takes name first and index second, which differs from the field
 * order, so callers must pass arguments in that order. equals compares all five fields in one
 * short-circuit condition. hashCode starts from index, mixes in name, numFrag and offset, then
 * adds length. toString prints the fields in declaration order.
 */
package mobi;

import delegates.BindingDelegate;
import helpers.ObjectHelpers;
import strings.StringBuilders;

public final class Skeleton {

   public final int index;
   public final String name;
   public final int numFrag;
   public final int offset;
   public final int length;

   public Skeleton(String name, int index, int numFrag, int offset, int length) {
      this.index = index;
      this.name = name;
      this.numFrag = numFrag;
      this.offset = offset;
      this.length = length;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof Skeleton) {
            Skeleton skeleton = (Skeleton)other;
            // name is compared with a direct equals call, so it must be non-null. The && chain
            // stops at the first field that differs.
            if (this.index == skeleton.index && this.name.equals(skeleton.name) && this.numFrag == skeleton.numFrag && this.offset == skeleton.offset && this.length == skeleton.length) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.length) + ObjectHelpers.mixHash(this.offset, ObjectHelpers.mixHash(this.numFrag, BindingDelegate.mixHash(Integer.hashCode(this.index) * 31, 31, this.name), 31), 31);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Skeleton(index=");
      builder.append(this.index);
      builder.append(", name=");
      builder.append(this.name);
      builder.append(", numFrag=");
      ObjectHelpers.appendFields(builder, this.numFrag, ", offset=", this.offset, ", length=");
      // length and the closing parenthesis go through StringBuilders.appendAndBuild, and its
      // result is the returned string.
      return StringBuilders.appendAndBuild(")", builder, this.length);
   }
}
