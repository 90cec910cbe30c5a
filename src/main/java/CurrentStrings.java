/**
 * Holds the active text table: 43 empty strings until setTexts stores a whole new array in their
 * place.
 */
public class CurrentStrings {

	int textCount = 43;
	String[] texts;
	
	public CurrentStrings ()
	{
		texts = new String[textCount];
		for (int i = 0; i < textCount; i++)
		{
			texts[i] = "";
		}
	}

	public final void setTexts (String[] incomingStrings)
	{
		System.out.println ("Changing language");
		texts = incomingStrings;
	}
}
