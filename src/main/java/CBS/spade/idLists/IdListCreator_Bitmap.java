/*
 * Shared singleton factory; SequenceDatabase.loadFile asks it for a new empty IdList_Bitmap for
 * each newly seen item.
 */
package CBS.spade.idLists;

/**
 * Creates bitmap id-lists.
 */
public class IdListCreator_Bitmap implements IdListCreator {
	private static final IdListCreator_Bitmap instance = new IdListCreator_Bitmap();

	private IdListCreator_Bitmap() {
	}

	public static IdListCreator_Bitmap getInstance() {
		return instance;
	}

	@Override
	public IdList_Bitmap create() {
		return new IdList_Bitmap();
	}
}
