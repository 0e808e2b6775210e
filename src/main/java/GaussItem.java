/**
 * A gaussian beam at a node: name, the two values (waist or Rayleigh range,
 * distance to waist) and whether the first value is a Rayleigh range.
 */

final class GaussItem implements java.io.Serializable {

	boolean rayleigh;
	String[] values = new String[2];
	String name; 
	int node;
	public GaussItem(String n, String[] v, int nd, boolean b)
	{
		name = n;
		// The array is stored as given, not copied. getValues returns this same array, so changes
		// to either side affect the item.
		values = v;
		node = nd;
		rayleigh = b;
	}
	public void reNew(String n, String[] v, int nd, boolean b)
	{
		name = n;
		values = v;
		node = nd;
		rayleigh = b;
	}
	public boolean isRayleigh()
	{
		return rayleigh;
	}
	public int getNode()
	{
		return node;
	}
	public String[] getValues()
	{
		return values;
	}
	public String toString()
	{
		return name;
	}
}
