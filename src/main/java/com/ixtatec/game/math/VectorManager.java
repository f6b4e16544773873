package com.ixtatec.game.math;

/**
 * Conventions used in this class:
 * 
 * Vectors are denoted using the suffix v e.g. <var>directionv.</var>
 * Unit vectors are denoted by the suffix u e.g. <var>vu.</var>
 * Points are denoted by the suffix p e.g. <var>originp.</var>
 * Normals are denoted by the suffix n e.g. <var>facen.</var> A normal must have a length of 1 and be axis aligned.
 * Speeds are denoted by the suffix s e.g. <var>runs.</var>       
 *
 * Methods that use temporary vectors require the temporary stack to be
 * initialised with {@link #initTemporaryVector3DStack(int)}.
 */
public final class VectorManager {

	/**
	 * All members are static, so no instance is created.
	 */
	private VectorManager() {
	}

	/** 
	 * Game wide axis constant. This constant defines which array/element in
	 * the vector used to describe the X axis.
	 * @see #VECTOR_3D_Y
	 * @see #VECTOR_3D_Z
	 */
	public static final int VECTOR_3D_X = 0;

	/** 
	 * Game wide axis constant. This constant defines which array/element in
	 * the vector used to describe the Y axis.
	 * @see #VECTOR_3D_X
	 * @see #VECTOR_3D_Z
	 */
	public static final int VECTOR_3D_Y = 1;

	/** 
	 * Game wide axis constant. This constant defines which array/element in
	 * the vector used to describe the Z axis.
	 * @see #VECTOR_3D_X
	 * @see #VECTOR_3D_Y
	 */
	public final static int VECTOR_3D_Z = 2;


	/** Handy constant for a three dimensional vector. */
	public final static int VECTOR_3D = 3;

	/** Temporary vector stack. */
	private static int[/*depth*/][] temporaryVector3DStack;
	/**
	 * Index of the next vector to hand out. It counts down on retrieval and up on release.
	 */
	private static int stackPosition;

	/**
	 * Default method for creating a Vector3D.
	 * @return
	 */
	public static int[] createVector3d() {
		return new int[VECTOR_3D];
	}

	/**
	 * Method to create a deep copy a Vector3D.
	 * @return
	 */
	public static int[] createVector3d(int[] vector3D) {
		// Only the first three elements are copied, so the source must have at least three.
		int[] newVector3D = new int[VECTOR_3D];
		System.arraycopy(vector3D, 0, newVector3D, 0, VECTOR_3D);
		return newVector3D;
	}

	/**
	 * Method to create a Vector3D and populate it.
	 * @param x
	 * @param y
	 * @param z
	 * @return
	 */
	public static int[] createVector3d(int x, int y, int z) {
		int[] vector3D = new int[VECTOR_3D];
		vector3D[VECTOR_3D_X] = x;		
		vector3D[VECTOR_3D_Y] = y;		
		vector3D[VECTOR_3D_Z] = z;		
		return vector3D;
	}

	/**
	 * Method to initialised the temporary Vector3D stack. Calls to methods that
	 * use temporary Vector3D objects require the stack be initialised. The stack
	 * is used internally by VectorManager.
	 * @param maximumStackDemand the maximum depth of the temporary stack.
	 */
	public static void initTemporaryVector3DStack(int maximumStackDemand) {
		temporaryVector3DStack = new int[maximumStackDemand][];
		for (int index=0; index< temporaryVector3DStack.length; index++) {
			temporaryVector3DStack[index] = new int[VECTOR_3D]; 
		}
		// The position points at the last slot. With a depth of 0 it is -1, and the first
		// retrieval throws.
		stackPosition = temporaryVector3DStack.length-1;
	}

	/**
	 * Method to get the next valid Vector3D from the temporary stack.
	 * @return a temporary Vector3D with all components reset to zero.
	 * @see #getTemporaryVector3D(int, int, int)
	 */
	public static int[] getTemporaryVector3D(){
		// The stack is handed out from the top index downward. Taking more vectors than
		// maximumStackDemand without releasing them indexes below zero and throws
		// ArrayIndexOutOfBoundsException.
		int[] vector3D = resetVector3d(temporaryVector3DStack[stackPosition]);
		stackPosition--;
		return vector3D;
	}

	/**
	 * Method to get the next valid temporary Vector3D instance and populate it fields.
	 * @param x the x component of the vector.
	 * @param y the y component of the vector.
	 * @param z the z component of the vector.
	 * @return a temporary vector 3D populated with the parameters.
	 */
	public static int[] getTemporaryVector3D(int x, int y, int z) {
		int[] vector3D = getTemporaryVector3D();
		vector3D[VECTOR_3D_X] = x;		
		vector3D[VECTOR_3D_Y] = y;		
		vector3D[VECTOR_3D_Z] = z;		
		return vector3D;
	}

	/**
	 * Method to get the next valid temporary Vector3D instance from the stack. The
	 * vector's components are populated from the vector parameter.
	 * @param vector the vector instance to copy.
	 * @return a temporary vector equal to the parameter.
	 */
	public static int[] getTemporaryVector3D(int[] vector) {
		int[] vector3D = getTemporaryVector3D();
		vector3D[VECTOR_3D_X] = vector[VECTOR_3D_X];
		vector3D[VECTOR_3D_Y] = vector[VECTOR_3D_Y];
		vector3D[VECTOR_3D_Z] = vector[VECTOR_3D_Z];
		return vector3D;
	}

	/**
	 * This method explicitly releases the temporary object back to the temporary
	 * stack. Release temporary objects in the opposite order that they were retrieved.
	 * @see #getTemporaryVector3D(int[])
	 * @param vector The vector to release back to the stack.
	 */
	public static void releaseTemporaryVector3D(int[] vector) {
		// The passed array is stored in the freed slot. Releasing in the reverse order of
		// retrieval therefore returns each array to the slot it came from.
		stackPosition++;
		temporaryVector3DStack[stackPosition] = vector;
	}

	/** 
	 * Sets the pointed vector's components to zero.
	 * @param vector3D the vector to reset.
	 * @return pointer to the passed vector.
	 */
	public static int[] resetVector3d(int[] vector3D){
		vector3D[VECTOR_3D_X] = 0;
		vector3D[VECTOR_3D_Y] = 0;
		vector3D[VECTOR_3D_Z] = 0;
		return vector3D;
	}

	/**
	 *	Method to determine if two vectors are identical.
	 * @param v1 a vector compared for equality.
	 * @param v2 a vector compared for equality.
	 * @return true if both the vector components are identical. 
	 */
	public static boolean equals(int[] v1, int[] v2) {
		// The non-short-circuit & evaluates all three comparisons, but the result is the same as
		// with &&.
		return v1[VECTOR_3D_X] == v2[VECTOR_3D_X] &
		v1[VECTOR_3D_Y] == v2[VECTOR_3D_Y] &
		v1[VECTOR_3D_Z] == v2[VECTOR_3D_Z];
	}

	/**
	 * Computes the length of a vector. This method requires array values
	 * to be fixed 12. This is due to the dependency on the square root method.
	 * @param vector3D to work with.
	 * @return length of the vector.
	 */
	public static int length(int[] vector3D){
		int lengthSquared = 
			FixedPoint12.multiply(vector3D[VECTOR_3D_X],vector3D[VECTOR_3D_X]) +
			FixedPoint12.multiply(vector3D[VECTOR_3D_Y],vector3D[VECTOR_3D_Y]) +
			FixedPoint12.multiply(vector3D[VECTOR_3D_Z],vector3D[VECTOR_3D_Z]);
		int result = 0;
		// A zero sum skips the square root, and the length is returned as 0.
		if(lengthSquared != 0){
			result = FixedPoint12.sqrt(lengthSquared);
		}
		return result;
	}

	/**
	 * Method to get a unit vector. The output is written to <code>result</code>;
	 * if the vector has zero length <code>result</code> is left unchanged.
	 * @param vector3D
	 * @param result
	 * @return pointer to the passed result vector.
	 */
	public static int[] unit(int[] vector3D, int[] result) {

		int length = length(vector3D);
		// A zero-length vector would divide by zero, so result is left unchanged.
		if(length!=0){
			result = divide(vector3D,length,result);
		}
		return result;
	}

	/**
	 * Method to add two Vector3D objects.
	 * @param vector3D1
	 * @param vector3D2
	 * @param output a Vector3D object used to return the result. 
	 * @return pointer to the passed vector.
	 */
	public static int[] add(int[] vector3D1, int[] vector3D2, int[] output){
		output[VECTOR_3D_X] = vector3D1[VECTOR_3D_X] + vector3D2[VECTOR_3D_X];
		output[VECTOR_3D_Y] = vector3D1[VECTOR_3D_Y] + vector3D2[VECTOR_3D_Y];
		output[VECTOR_3D_Z] = vector3D1[VECTOR_3D_Z] + vector3D2[VECTOR_3D_Z];
		return output;
	}

	/**
	 * Method to subtract two Vector3D objects. 
	 * @param vector3D1
	 * @param vector3D2
	 * @param result a Vector3D object used to return the result.
	 * @return pointer to the passed vector.
	 */
	public static int[] subtract(int[] vector3D1, int[] vector3D2, int[] result){
		result[VECTOR_3D_X] = vector3D1[VECTOR_3D_X] - vector3D2[VECTOR_3D_X];
		result[VECTOR_3D_Y] = vector3D1[VECTOR_3D_Y] - vector3D2[VECTOR_3D_Y];
		result[VECTOR_3D_Z] = vector3D1[VECTOR_3D_Z] - vector3D2[VECTOR_3D_Z];
		return result;
	}

	/**
	 * Method to multiply a Vector3D with a scalar.
	 * @param vector3D
	 * @param scalar
	 * @param result a Vector3D object used to return the result.
	 * @return pointer to the passed vector.
	 */
	public static int[] multiply(int[] vector3D, int scalar, int[] result){
		result[VECTOR_3D_X] = FixedPoint12.multiply(vector3D[VECTOR_3D_X],scalar);
		result[VECTOR_3D_Y] = FixedPoint12.multiply(vector3D[VECTOR_3D_Y],scalar);
		result[VECTOR_3D_Z] = FixedPoint12.multiply(vector3D[VECTOR_3D_Z],scalar);
		return result;
	}

	/**
	 * Method to element-wise multiply two Vector3D objects.
	 * It is equivalent to:<br>
	 * <code>result = [v1X*v2X,v1Y*v2Y,v1Z*v2Z]</code>
	 * @param vector3D1
	 * @param vector3D2
	 * @param result a Vector3D object used to return the result.
	 * @return
	 */
	public static int[] multiply(int[] vector3D1, int[] vector3D2, int[] result){
		result[VECTOR_3D_X] = FixedPoint12.multiply(vector3D1[VECTOR_3D_X],vector3D2[VECTOR_3D_X]);
		result[VECTOR_3D_Y] = FixedPoint12.multiply(vector3D1[VECTOR_3D_Y],vector3D2[VECTOR_3D_Y]);
		result[VECTOR_3D_Z] = FixedPoint12.multiply(vector3D1[VECTOR_3D_Z],vector3D2[VECTOR_3D_Z]);
		return result;
	}

	/**
	 * Method to divide a vector by a scalar
	 * @param vector3D
	 * @param scalar
	 * @param result a Vector3D object used to return the result.
	 * @return pointer to the passed vector.
	 */
	public static int[] divide(int[] vector3D,int scalar, int[] result){
		result[VECTOR_3D_X] = FixedPoint12.divide(vector3D[VECTOR_3D_X],scalar);
		result[VECTOR_3D_Y] = FixedPoint12.divide(vector3D[VECTOR_3D_Y],scalar);
		result[VECTOR_3D_Z] = FixedPoint12.divide(vector3D[VECTOR_3D_Z],scalar);
		return result;
	}

	/**
	 * Method to compute the dot product of two vectors.
	 * @param vector3D1
	 * @param vector3D2
	 * @return
	 */
	public static int dotProduct(int[] vector3D1, int[] vector3D2){
		// Dot the two vectors.
		return
		FixedPoint12.multiply(vector3D1[VECTOR_3D_X],vector3D2[VECTOR_3D_X]) +
		FixedPoint12.multiply(vector3D1[VECTOR_3D_Y],vector3D2[VECTOR_3D_Y]) +
		FixedPoint12.multiply(vector3D1[VECTOR_3D_Z],vector3D2[VECTOR_3D_Z]);
	}

	/**
	 * Method to compute the cross product of two vectors <code>v1</code> and
	 * <code>v2</code>.
	 * @param v1 the first vector. 
	 * @param v2 the second vector.
	 * @param crossProduct the product of the cross product.
	 * @return pointer to the passed result vector.
	 */
	public static int[] crossProduct(int[] v1, int[] v2, int[] crossProduct){
		// If the output array is also an input, that input is copied first, because writing X
		// would otherwise change the values the Y and Z formulas still read.
		if(v1 == crossProduct){
			v1 = createVector3d(v1);
		}
		if(v2 == crossProduct){
			v2 = createVector3d(v2);
		}
		crossProduct[VECTOR_3D_X] =  
			FixedPoint12.multiply(v1[VECTOR_3D_Y],v2[VECTOR_3D_Z]) - 
			FixedPoint12.multiply(v1[VECTOR_3D_Z],v2[VECTOR_3D_Y]);
		crossProduct[VECTOR_3D_Y] =  
			FixedPoint12.multiply(v1[VECTOR_3D_Z],v2[VECTOR_3D_X]) - 
			FixedPoint12.multiply(v1[VECTOR_3D_X],v2[VECTOR_3D_Z]);
		crossProduct[VECTOR_3D_Z] =  
			FixedPoint12.multiply(v1[VECTOR_3D_X],v2[VECTOR_3D_Y]) - 
			FixedPoint12.multiply(v1[VECTOR_3D_Y],v2[VECTOR_3D_X]);
		return crossProduct;
	}


	/**
	 * Method to calculate the intersection of a ray (<code>originP</code>,
	 * <code>directionU</code>) with a plane
	 * (<code>planeNormalU</code>,<code>distance</code>)
	 * @param originP the origin of the ray.
	 * @param directionu the direction of the ray.
	 * @param planeNormalN the plane's normal.
	 * @param distance the plane's distance from the origin.
	 * @param result the return value of the ray intersection.
	 * @return the magnitude of the intersection, 0 if the ray is parallel to
	 * the plane. <code>result</code> is only written when the magnitude is positive.
	 */
	public static int rayIntersection(int[] originP, int[] directionu,
			int[] planeNormalN, int distance, int[] result) {
		//planeDistance - (o . n ) / (d . n)
		int dot = dotProduct(directionu,planeNormalN);
		// A parallel ray returns 0, the same value as an origin lying on the plane, and result is
		// left unchanged.
		if(dot == 0){
			return 0;
		}
		// t = (distance - o . n) / (d . n). For example, origin (0,0,0), direction and normal
		// (0,0,4096) and distance 8192 give t = 8192 (2.0), so the result is (0,0,8192).
		int magnitude = FixedPoint12.divide(distance - dotProduct(originP,planeNormalN),dot);
		// If magnitude is not positive, return it with result unchanged
		if(magnitude <= 0){
			return magnitude;
		}
		// Magnitude is positive; continue calculation.
		result[VECTOR_3D_X] = originP[VECTOR_3D_X] + FixedPoint12.multiply(directionu[VECTOR_3D_X],magnitude);
		result[VECTOR_3D_Y] = originP[VECTOR_3D_Y] + FixedPoint12.multiply(directionu[VECTOR_3D_Y],magnitude);
		result[VECTOR_3D_Z] = originP[VECTOR_3D_Z] + FixedPoint12.multiply(directionu[VECTOR_3D_Z],magnitude);
		return magnitude;
	}

	/**
	 * Method to determine where a line starting at <tt>startP</tt> will
	 * exit a box defined by minP and maxP. The exact point on the box is
	 * returned in <tt>boxIntersection</tt>. The returned value indicates
	 * the magnitude from <tt>startP</tt>.
	 * <p>
	 * Only <tt>boxIntersection</tt> is modified. It does not have to be
	 * initialised. Uses one temporary vector from the temporary stack.
	 *
	 * @param startP the start of the line.
	 * @param directionu the line's direction.
	 * @param minP the minimum corner of the axis aligned box.
	 * @param maxP the maximum corner of the axis aligned box.
	 * @param boxIntersection populated with the point where <code>startP</code>
	 * exits the box.
	 * @return the magnitude of the movement before the intersection.
	 */
	public static int exitsAABB(int[] startP, int[] directionu, int[] minP, int[] maxP, int[] boxIntersection) {
		// One temporary is taken here and released before the only return. Any added early return
		// must release it too.
		int[] mag = getTemporaryVector3D();
		int minMag = 0;
		boolean first = true;

		// An entry stays true only where the direction component is zero, meaning that axis has no
		// exit plane. Such axes keep the start coordinate. If the direction is all zero, 0 is
		// returned and boxIntersection equals startP.
		boolean[] pastCorner={true, true, true};

		for (int i=0; i < 3; i++){				
			if (directionu[i] < 0){				
				mag[i] = FixedPoint12.divide(minP[i] -  startP[i],directionu[i]);				
				boxIntersection[i] = minP[i];
				pastCorner[i]=false;
			}

			else if (directionu[i] > 0){				
				mag[i] = FixedPoint12.divide(maxP[i] -  startP[i],directionu[i]);				
				boxIntersection[i] = maxP[i];				
				pastCorner[i]=false;
			}

			// The first axis with a nonzero direction seeds minMag even if its magnitude is
			// negative. Later axes replace it only with a smaller non-negative magnitude.
			if(first && !pastCorner[i]) { 
				// initialize min direction
				minMag = mag[i];
				first = false;
			}
			// mag must be larger than 0 and less than existing mag
			else if (!pastCorner[i] && mag[i] < minMag  && mag[i] >= 0) {  				
				minMag = mag[i];
			}
		}

		for(int i=0; i<boxIntersection.length; i++){
			// Axes whose own exit plane is further than minMag, or behind the start, are moved
			// along the ray to minMag. The axis that set minMag keeps its plane coordinate
			// exactly.
			if((!pastCorner[i]) && (mag[i] > minMag || mag[i] < 0)){
				boxIntersection[i] = startP[i] + FixedPoint12.multiply(minMag,directionu[i]);						   
			}
			else if (pastCorner[i]){
				boxIntersection[i] = startP[i];
			}
		}

		releaseTemporaryVector3D(mag);
		return minMag;
	}

	/**
	 * Determines where a ray enters an axis aligned box.
	 * @return -1 if the origin is inside the box (enterPoint is set to the
	 * origin), 0 if the ray misses the box, otherwise the magnitude of the entry.
	 */
	public static int entersAABB(int[] originP, int[] directionu, int[] minP, int[] maxP, int[] enterPoint, int[] enterFaceN) {
		boolean isInside = true;
		int furthestMag = 0;
		// The default of -4096 (-1.0) keeps axes that have no entry plane from being chosen as the
		// entry, unless every axis lacks one. In that case the result is clamped to 0.
		int[] mag = createVector3d(-4096,-4096,-4096);
		for(int i=0; i<3; i++){
			if(originP[i]<minP[i]){
				enterPoint[i] = minP[i];
				// Face normals point outward from the box: -4096 (-1.0) on the min face, 4096 on
				// the max face.
				enterFaceN[i] = -4096;
				isInside = false;
				if(directionu[i] != 0){
					mag[i] = FixedPoint12.divide(minP[i]-originP[i], directionu[i]);
				}
			}
			else if(originP[i]>maxP[i]){	
				enterPoint[i] = maxP[i];
				enterFaceN[i] = 4096;
				isInside = false;
				if(directionu[i] != 0){
					mag[i] = FixedPoint12.divide(maxP[i]-originP[i], directionu[i]);
				}
			}
		}
		// A ray starting inside returns -1 and leaves enterFaceN unchanged.
		if(isInside){
			System.arraycopy(originP, 0, enterPoint, 0, enterPoint.length);
			return -1;	
		}
		else {			
			// The entry is the latest of the per-axis plane crossings. The comparisons are strict,
			// so on a tie the higher axis index wins.
			int biggestMag=2;
			if(mag[1]>mag[2]){
				biggestMag=1;
			}
			if(mag[0]>mag[biggestMag]){
				biggestMag=0;
			}
			furthestMag = mag[biggestMag];
			// enterPoint and enterFaceN are already written for the outside axes before a miss is
			// known. On a 0 return they hold partial values.
			if(furthestMag >= 0){
				for(int i=0; i<3; i++){
					if(i != biggestMag){
						enterPoint[i] = originP[i] + FixedPoint12.multiply(mag[biggestMag],directionu[i]);
						// Only the entry axis keeps its normal of plus or minus 4096. On the early
						// return below, axes not reached yet still hold the earlier value.
						enterFaceN[i] = 0;							
						if(enterPoint[i]<minP[i] || enterPoint[i]>maxP[i]){
							return 0;
						}  				
					}
				}			
			}	
			else {
				furthestMag = 0;
			}
		}
		return furthestMag;
	}

	/**
	 * Method to determine if a ray defined by singleRayStartP and
	 * singleRayDirectionu will enter an axis aligned cylinder.
	 * @param singleRayStartP the start of the line.
	 * @param singleRayDirectionu the line's direction.
	 * @param centerOfCircleP the center of the cylinder's lower end.
	 * @param nonAlignedAxis the projected axis, e.g. if the capsule is axis
	 * aligned in the Y world axis the value should be 1.
	 * @param radius the radius of the capsule.
	 * @param length the length of the cylinder along <code>nonAlignedAxis</code>.
	 * @param enterPoint a valid Vector3D in which the entry point values will
	 * be store.
	 * @param enterPointN a valid Vector3D in which the new normal values will
	 * be stored.
	 * @return the magnitude of the singleRayStartP or 0 if there is
	 * no entry into the cylinder.
	 */
	public static int entersAACylinder(int[] singleRayStartP, int[] singleRayDirectionu, int[] centerOfCircleP, int nonAlignedAxis, int radius, int length, int[] enterPoint, int[] enterPointN) {

		// we use the bounding volume of the cylinder to reject ray
		int boundingVolumeMag = 0;

		// create a vector in the direction of the non-aligned axis
		int[] nonAligned = new int[3] ;
		int[] nonAlignedN = new int[3] ;

		// Intersect with the end cap planes
		if( singleRayStartP[nonAlignedAxis] > centerOfCircleP[nonAlignedAxis] + length)
		{
			nonAligned[nonAlignedAxis] = centerOfCircleP[nonAlignedAxis] + length;
			nonAlignedN[nonAlignedAxis] = 4096;
			// With no direction along the axis the cap magnitude stays 0, which counts as no cap
			// hit.
			if(singleRayDirectionu[nonAlignedAxis] != 0) {
				boundingVolumeMag = FixedPoint12.divide(centerOfCircleP[nonAlignedAxis] + length -  singleRayStartP[nonAlignedAxis],singleRayDirectionu[nonAlignedAxis]);
			}

		}
		else if ( singleRayStartP[nonAlignedAxis] < centerOfCircleP[nonAlignedAxis] )
		{
			nonAligned[nonAlignedAxis] = centerOfCircleP[nonAlignedAxis];
			nonAlignedN[nonAlignedAxis] = -4096;
			if(singleRayDirectionu[nonAlignedAxis] != 0)
			{
				boundingVolumeMag = FixedPoint12.divide(centerOfCircleP[nonAlignedAxis] -  singleRayStartP[nonAlignedAxis],singleRayDirectionu[nonAlignedAxis]);
			}
		}

		// did we intersect the bounding volume?
		if(boundingVolumeMag>0){

			// find other intersects
			for(int i=0;i<3;i++) {
				if(i!=nonAlignedAxis) {	      
					nonAligned[i] = singleRayStartP[i] + FixedPoint12.multiply(boundingVolumeMag,singleRayDirectionu[i]);
					nonAlignedN[i] =0;
				}
			}

			// recompute distance of bound volume from center pt
			int[] dn = subtract(centerOfCircleP, nonAligned, new int[3]);
			// zero out aligned element
			dn[nonAlignedAxis]=0;
			// if the magnitude of the intersection is less than the radius, we know
			// we have intersected the cylinder circle face
			if(length(dn)>radius) {
				// We have not intersected
				boundingVolumeMag = 0;
			}
		}

		// do inital ray computation against the cylinder's side
		int[] side = new int[3] ;
		int[] sideN = new int[3] ;
		int magnitude = 0;
		int[] rayVector = new int[3];
		//choose axis to test
		switch(nonAlignedAxis) {
		// Unit vector (4096 is 1.0) along the cylinder axis, used for the parallel test.
		case 0:
			rayVector = createVector3d(4096,0,0);
			break;
		case 1:
			rayVector = createVector3d(0,4096,0);
			break;
		}
		if(nonAlignedAxis ==2) rayVector = createVector3d(0,0,4096);


		// a ray parallel to the cylinder axis cannot hit the side
		if(Math.abs(dotProduct(rayVector,singleRayDirectionu)) != 4096) {

			// two other axises
			int axis1=0;
			int axis2=1;
			if(nonAlignedAxis ==0) { axis1=1; axis2=2;}
			else if(nonAlignedAxis ==1) {axis1=0; axis2=2;}

			// compute vector from end of cylinder
			int[] m = subtract(singleRayStartP, centerOfCircleP, new int[3]);

			// Quadratic for the side in the two axes across the cylinder: a is the squared length
			// of the direction projected onto those axes.
			int a = FixedPoint12.multiply(singleRayDirectionu[axis1],singleRayDirectionu[axis1]) + FixedPoint12.multiply(singleRayDirectionu[axis2],singleRayDirectionu[axis2]);
			// b is 2 (d . m) in the two cross axes, with 8192 standing for 2.0.
			int b = FixedPoint12.multiply((FixedPoint12.multiply(singleRayDirectionu[axis1],m[axis1]) + FixedPoint12.multiply(singleRayDirectionu[axis2],m[axis2])),8192);
			// c expands |start - center|^2 - radius^2 in the two cross axes, from the absolute
			// coordinates of both points.
			int c = FixedPoint12.multiply(centerOfCircleP[axis1],centerOfCircleP[axis1]) + FixedPoint12.multiply(centerOfCircleP[axis2],centerOfCircleP[axis2]) +
			FixedPoint12.multiply(singleRayStartP[axis1],singleRayStartP[axis1]) + FixedPoint12.multiply(singleRayStartP[axis2],singleRayStartP[axis2]) -
			FixedPoint12.multiply(( FixedPoint12.multiply(centerOfCircleP[axis1],singleRayStartP[axis1]) + FixedPoint12.multiply(centerOfCircleP[axis2],singleRayStartP[axis2])),8192) -
			FixedPoint12.multiply(radius,radius);

			// b*b - 4ac, where 16384 is 4.0 and the terms are fixed 12 with 4096 as 1.0. A
			// negative value means the ray misses the infinite cylinder.
			int discriminant = FixedPoint12.multiply(b,b)-FixedPoint12.multiply(FixedPoint12.multiply(16384,a),c);

			// if less than zero, does not intersect 
			if(discriminant<0){						
				magnitude = 0;
			}
			// if zero, one intersect
			else if(discriminant==0){
				magnitude = FixedPoint12.divide(-b,FixedPoint12.multiply(8192,a));
				// side and sideN are filled in place through the returned aliases. The normal is
				// the radial vector with its axis component zeroed, then normalised.
				int[] d = multiply(singleRayDirectionu, magnitude, side);
				side = add(singleRayStartP,d,d);
				int[] dn = subtract(side,centerOfCircleP,sideN);
				dn[nonAlignedAxis] = 0;
				sideN = unit(dn,dn);
			}
			// if positive, two intersects
			else if(discriminant>0) {
				// take the smaller one
				magnitude = FixedPoint12.divide(-b+ FixedPoint12.sqrt(discriminant),FixedPoint12.multiply(8192,a));
				int magnitude2 = FixedPoint12.divide(-b-FixedPoint12.sqrt(discriminant),FixedPoint12.multiply(8192,a));

				if(magnitude2 < magnitude)
					magnitude = magnitude2;

				// compute location of cylinder intersect
				int[] point = multiply(singleRayDirectionu, magnitude, side);

				side = add(singleRayStartP,point,point);
				int[] dn = subtract(side,centerOfCircleP,sideN);
				dn[nonAlignedAxis] = 0;
				sideN = unit(dn,dn);
			}

			// If we have a magnitude greater than zero then our ray will possibly
			// intersect the cylinder for now
			if(magnitude > 0) {
				// check to make sure that we intersect between the cylinder ends
				if (side[nonAlignedAxis]< centerOfCircleP[nonAlignedAxis] ||  side[nonAlignedAxis] >  centerOfCircleP[nonAlignedAxis] + length )
					magnitude = 0;
			}
		}		

		// Choose between the end cap hit and the side hit.

		int resultMag =0;

		// On a 0 return, enterPoint and enterPointN are left unchanged.
		if(boundingVolumeMag <=0 && magnitude <= 0){
			resultMag = 0;
		}
		else if (boundingVolumeMag <=0 && magnitude > 0) {
			System.arraycopy(side, 0, enterPoint, 0, enterPoint.length);
			System.arraycopy(sideN, 0, enterPointN, 0, enterPointN.length);
			resultMag = magnitude;
		}
		else if (boundingVolumeMag > 0 && magnitude <= 0) {
			System.arraycopy(nonAligned, 0, enterPoint, 0, enterPoint.length);
			System.arraycopy(nonAlignedN, 0, enterPointN, 0, enterPointN.length);
			resultMag = boundingVolumeMag;
		}
		else if (boundingVolumeMag > magnitude) {			
			System.arraycopy(nonAligned, 0, enterPoint, 0, enterPoint.length);	
			System.arraycopy(nonAlignedN, 0, enterPointN, 0, enterPointN.length);
			resultMag = boundingVolumeMag;
		}
		else{
			System.arraycopy(side, 0, enterPoint, 0, enterPoint.length);
			System.arraycopy(sideN, 0, enterPointN, 0, enterPointN.length);
			resultMag = magnitude;
		}
		return resultMag;
	}

	/**
	 * Compares each component of <code>point</code> against <code>midP</code>,
	 * checking the distance against the span to <code>minP</code> or <code>maxP</code>.
	 */
	public static boolean overlaps(int[] point, int[] minP, int[] midP, int[] maxP) {
		boolean result = true;
		for(int i=0; i<3; i++){
			if(point[i] < midP[i]){
				result &= ((midP[i]-point[i]) <= (midP[i] - minP[i]));
			}
			else{
				result &= ((point[i]-midP[i]) <= maxP[i] - midP[i]);
			}
		}
		return result;
	}

	/** 
	 * Method to rotate a vector by a angle around the z axis.
	 * 
	 * @param vector3D to rotate.
	 * @param angle the angle of rotation.
	 * @param resultVector3D where the result of the rotation is returned. 
	 * @return pointer to the passed vector which contains the result.
	 */
	public static int[] rotateZ(int[] vector3D, int angle, int[] resultVector3D){

		int yAngle =  FixedPoint12.sin(angle); 
		int xAngle = FixedPoint12.cos(angle);

		// X is held in a local so the input and result may be the same array; Y must be computed
		// from the original X. Z is never written, so a separate result array keeps its old Z.
		int x = FixedPoint12.multiply(vector3D[0],xAngle) - FixedPoint12.multiply(vector3D[1],yAngle); 		
		resultVector3D[1] = FixedPoint12.multiply(vector3D[0],yAngle) + FixedPoint12.multiply(vector3D[1],xAngle);
		resultVector3D[0] = x;
		return resultVector3D;
	}

	/**
	 * Method to rotate a vector by a angle around the x axis.
	 * 
	 * @param vector3D
	 * @param angle
	 * @param resultVector3D
	 * @return pointer to the passed result vector which contains the values.
	 */
	public static int[] rotateX(int[] vector3D, int angle, int[] resultVector3D){
		int yAngle =  FixedPoint12.sin(angle); 
		int xAngle = FixedPoint12.cos(angle);

		// Y is held in a local so the arrays may alias. X is never written to the result.
		int y = FixedPoint12.multiply(vector3D[1],xAngle) - FixedPoint12.multiply(vector3D[2],yAngle); 		
		resultVector3D[2] = FixedPoint12.multiply(vector3D[1],yAngle) + FixedPoint12.multiply(vector3D[2],xAngle);
		resultVector3D[1] = y;
		return resultVector3D;
	}

	/**
	 * Method to rotate a vector by a angle around the y axis.
	 * 
	 * @param vector3D
	 * @param angle
	 * @param resultVector3D
	 * @return pointer to the result vector.
	 */
	public static int[] rotateY(int[] vector3D, int angle, int[] resultVector3D){
		int yAngle =  FixedPoint12.sin(angle); 
		int xAngle = FixedPoint12.cos(angle);

		// Z is held in a local so the arrays may alias. Y is never written to the result.
		int z = FixedPoint12.multiply(vector3D[2],xAngle) - FixedPoint12.multiply(vector3D[0],yAngle); 		
		resultVector3D[0] = FixedPoint12.multiply(vector3D[2],yAngle) + FixedPoint12.multiply(vector3D[0],xAngle);
		resultVector3D[2] = z;
		return resultVector3D;
	}

	/**
	 * Method to return a String of the Vector3D.
	 * @param vector3D
	 * @return a String containing the values and length of the vector.
	 */
	public static String toString(int[] vector3D){
		// The printed length uses the fixed 12 square root, so components must be fixed 12 values.
		return new StringBuffer().
		append("[").append(FixedPoint12.toString(vector3D[0])).append(",").
		append(FixedPoint12.toString(vector3D[1])).append(",").
		append(FixedPoint12.toString(vector3D[2])).
		append("] length=").
		append(FixedPoint12.toString(VectorManager.length(vector3D))).toString();
	}
}
