/*
 * Orders patients by given name and then by surname, both upper-cased before comparing;
 * SortedPatientList uses it when surname-first sorting is off.
 */
package unnamed;

import java.util.Comparator;

final class GivenNameFirstComparator implements Comparator
{
	@Override
	public final int compare(Object o1,Object o2)
	{
		int diff = ((Patient)o1).givenName.toUpperCase().compareTo(((Patient)o2).givenName.toUpperCase());
		if(diff == 0) 
			return ((Patient)o1).surname.toUpperCase().compareTo(((Patient)o2).surname.toUpperCase()); 
		else 
			return diff;
	}
}
