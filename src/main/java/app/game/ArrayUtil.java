/*
 * Allocates a rectangular int grid of rows by columns, filled with zeros.
 */
package app.game;

public class ArrayUtil {
   public static int[][] newGrid(int rows, int columns) {
      return new int[rows][columns];
   }
}
