/*
 * Orders patients by surname and then by given name, both upper-cased before comparing, so "roe"
 * and "Roe" tie on surname and the given names decide.
 */
package unnamed;

import java.util.Comparator;

final class SurnameFirstComparator implements Comparator
{
	@Override
	public final int compare(Object o1,Object o2)
	{
		int diff = ((Patient)o1).surname.toUpperCase().compareTo(((Patient)o2).surname.toUpperCase());
		if(diff == 0) 
			return ((Patient)o1).givenName.toUpperCase().compareTo(((Patient)o2).givenName.toUpperCase());
		else 
			return diff; 
	}
}
