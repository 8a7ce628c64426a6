// Stand-in for the vivo union SDK's VivoConstants: the pages VivoUnionSDK.jumpTo opens.
package com.vivo.unionsdk.open;

public class VivoConstants {
    public enum JumpType { FORUM }
}
