package unnamed;

/**
 * A patient as stored in the database; id is 0 until it is saved.
 */
public final class Patient
{
	int     id;
	String  surname = "";
	String  givenName = "";
	String  address = "";
	// text such as 01/02/1990
	String  birthDate = "";
	String  phone = "";
	String  email = "";
	String  insurance = "";
	String  notes = "";
	boolean archived;
}
