/*
 * Names the style keys that ViewStyleBinder uses; each constant's attr string is a map key, and
 * the "_sel" suffix marks the selected-state variant.
 */
package unnamed;

public enum StyleAttr{
	Drawable_bg ("drawable_bg"),
	Drawable_bg_sel ("drawable_bg_sel"),
	DrawableCompound_top("drawable_top"),
	DrawableCompound_top_sel("drawable_top_sel"),
	Text_color("text_color"),
	Text_color_sel("text_color_sel");
	
	private StyleAttr(String attr){
		this.attr=attr;
	}
	
	public String attr;
}
