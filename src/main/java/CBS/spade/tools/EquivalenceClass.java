package CBS.spade.tools;

import CBS.spade.dataStructures.Pattern;
import CBS.spade.idLists.IdList_Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * An equivalence class of SPADE: its identifier pattern P with P's id-list, and its members, the
 * frequent patterns that extend P by one element. The root class has no identifier.
 */
public class EquivalenceClass {
	private final Pattern classIdentifier;
	private final IdList_Bitmap idList;
	private final List<EquivalenceClass> classMembers = new ArrayList<EquivalenceClass>();

	public EquivalenceClass(Pattern classIdentifier) {
		this(classIdentifier, null);
	}

	public EquivalenceClass(Pattern classIdentifier, IdList_Bitmap idList) {
		this.classIdentifier = classIdentifier;
		this.idList = idList;
	}

	public void addClassMember(EquivalenceClass member) {
		classMembers.add(member);
	}

	public List<EquivalenceClass> getClassMembers() {
		return classMembers;
	}

	public Pattern getClassIdentifier() {
		return classIdentifier;
	}

	public IdList_Bitmap getIdList() {
		return idList;
	}
}
