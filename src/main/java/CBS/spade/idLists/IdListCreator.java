package CBS.spade.idLists;

/**
 * Creates the empty id-lists that a sequence database fills with the occurrences of its items.
 */
public interface IdListCreator {
	IdList_Bitmap create();
}
