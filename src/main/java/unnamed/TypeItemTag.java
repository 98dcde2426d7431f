/*
 * Tag of a category item view holding its row, column and list position, read when the item is
 * tapped.
 */
package unnamed;

final class TypeItemTag {
    final TypeFragment fragment;
    public int row;
    public int column;
    public  int position;

     TypeItemTag(TypeFragment fragment) {
        this.fragment = fragment;
    }
}
