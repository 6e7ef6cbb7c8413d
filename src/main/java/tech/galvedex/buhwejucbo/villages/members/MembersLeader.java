package tech.galvedex.buhwejucbo.villages.members;

/**
 * The members screen that a group Leader opens; it shows the village and group as Members does.
 */
public class MembersLeader extends Members {
}
